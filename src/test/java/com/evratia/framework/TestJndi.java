package com.evratia.framework;

import com.evratia.framework.core.config.Globals;
import com.evratia.framework.core.config.SiteConfigFactory;
import com.evratia.framework.core.config.SiteConfigPropertiesManager;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.eclipse.jetty.plus.jndi.NamingEntryUtil;
import org.eclipse.jetty.plus.jndi.Transaction;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.xml.XmlConfiguration;

/**
 * Binds the resources of WEB-INF/jetty-env.xml in the in-VM JNDI of jetty-jndi, as the container
 * does for the web application: the data source at its bare name and in java:comp/env, and
 * java:comp/UserTransaction.
 */
public final class TestJndi {

	/**
	 * JNDI is VM-wide, so this guard binds only once when several test classes call bind in one
	 * VM.
	 */
	private static boolean bound;

	public static synchronized void bind() throws Exception {
		if (!bound) {
			// Configuring a fresh WebAppContext with jetty-env.xml makes it bind the data source
			// at its bare name.
			new XmlConfiguration(Resource.newResource("src/main/webapp/WEB-INF/jetty-env.xml")).configure(new WebAppContext());
			((Context) new InitialContext().lookup("java:comp")).createSubcontext("env");
			// Links the bare name into java:comp/env under the same name.
			NamingEntryUtil.bindToENC(null, "jdbc/evratiaDS", "jdbc/evratiaDS");
			Transaction.bindToENC();
			bound = true;
		}
	}

	/** site configuration with another PROJECT_WAS_TYPE */
	public static void useWasType(final String type) {
		// Replaces a static field for the rest of the VM, so later tests see this type too. Only
		// PROJECT_WAS_TYPE is overridden.
		SiteConfigFactory.propertiesResourceManager = new SiteConfigPropertiesManager() {
			public Object get(String key) {
				return Globals.PROJECT_WAS_TYPE.equals(key) ? type : super.get(key);
			}
		};
	}
}
