package com.evratia.sample;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;
import com.evratia.framework.core.layer.integration.DAOException;
import com.evratia.framework.support.layer.integration.IBatisConfigDBDAOSupport;
import com.evratia.framework.support.layer.service.ServiceCommandSupport;

import java.sql.SQLException;

/**
 * Sample application: stores the submitted value in a transaction and answers it with the stored
 * values; a blank value gives a response with no flow flag, so the error screen is shown.
 */
public class SampleCommand extends ServiceCommandSupport {

	private static final long serialVersionUID = 8206412281040432917L;

	public EventResponse perform(Event event) throws EventException {
		String value = (String) event.getAttribute("value");
		SampleEventResponse response = new SampleEventResponse();
		// A missing or blank value skips the insert and leaves the flow flag null. " fig " is
		// stored as "fig".
		if (value != null && value.trim().length() > 0) {
			// The insert gets its own transaction. It is rolled back before rethrowing so that no
			// transaction stays open.
			begin();
			try {
				new SampleDAO().insert(value.trim());
				commit();
			} catch (DAOException e) {
				rollback();
				throw new EventException(e.getMessage());
			}
			try {
				// Runs after the commit, so a failure here still leaves the insert committed.
				response.setValues(IBatisConfigDBDAOSupport.getInstance().queryForList("sample.selectValues"));
			} catch (SQLException e) {
				throw new EventException(e.getMessage(), e);
			}
			// For " fig " this gives "Hello, FIG: 3 characters".
			response.setMessage("Hello, " + value.trim().toUpperCase() + ": " + value.trim().length() + " characters");
			response.setFlowFlag("SUCCESS");
		}
		return response;
	}
}
