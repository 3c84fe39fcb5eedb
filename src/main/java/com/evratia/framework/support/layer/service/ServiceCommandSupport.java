/*
 * Base for service commands that hold a StateMachine and drive a JTA UserTransaction by hand. init
 * stores the machine. begin looks the UserTransaction up through getTx and starts it, and commit
 * or rollback ends it. The transient fields utx and m_switch carry the transaction between these
 * calls, so one instance handles one transaction at a time, in the order begin, then commit or
 * rollback. Errors are logged with FRM102xx codes and rethrown as EventException, except in
 * rollback, which only logs.
 */
package com.evratia.framework.support.layer.service;

import com.evratia.framework.component.message.ErrorHandler;
import com.evratia.framework.core.config.Globals;
import com.evratia.framework.core.config.SiteConfigFactory;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.service.SeviceCommand;
import com.evratia.framework.core.layer.service.StateMachine;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.log4j.Logger;

/**
 * Service Command를 사용하는 Service Method가 이 클래스를 상속한다.
 */
public abstract class ServiceCommandSupport implements Serializable, SeviceCommand{
  
  protected transient Logger log = Logger.getLogger(getClass().getName());
  
  /** StateMachine */
  protected StateMachine machine;
 
  
  /** Transaction Control를 위한 객체 */
  private transient UserTransaction utx = null;
  /** Transaction Control를 위한 객체 */
  private transient boolean m_switch = false;
	

  /**
   * 생성자
   */
  public ServiceCommandSupport(){
    
  }
  
  
  /**
   * The machine field stays null until this runs.
   */
  public void init(StateMachine machine) {
    this.machine = machine;
  }
 
  /**
   * UserTransaction을 생성하여 넘겨주는 메소드
   * UserTransaction은 인터페이스 이름으로 JNDI를 Lookup하면된다.
   * 
   * @throws EventException
   */
  private UserTransaction getTx() throws EventException { 
    UserTransaction tx = null;
    Context context = null;
    
    try {    	
    	
    	Properties prop = new Properties();
    	
    	// The JNDI name depends on PROJECT_WAS_TYPE. TOMCAT and WEBLOGIC look up
    	// java:comp/UserTransaction, JBOSS looks up plain UserTransaction, and JEUS first builds a
    	// context from the JEUS factory and the PROJECT_WAS_JTA_URL provider URL. Any other value
    	// runs no lookup, and tx stays null.
    	if(SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE").equals("TOMCAT")){
    	  context = new InitialContext();
    	  tx =  (UserTransaction)context.lookup("java:comp/UserTransaction");    		
    	}else if(SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE").equals("WEBLOGIC")){
		  context = new InitialContext();
		  tx = (UserTransaction) context.lookup("java:comp/UserTransaction");
		}else if(SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE").equals("JBOSS")){
		  context = new InitialContext();
		  tx = (UserTransaction) context.lookup("UserTransaction");
	    }else if(SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE").equals("JEUS")){
	      // Only this branch fills prop; the other branches use the default InitialContext
	      // settings.
	      prop.put(Context.INITIAL_CONTEXT_FACTORY,"jeus.jndi.JEUSContextFactory"); 
  	      // The provider URL is read from the site configuration.
  	      prop.put(Context.PROVIDER_URL,SiteConfigFactory.propertiesResourceManager.get(Globals.PROJECT_WAS_JTA_URL));
	      context = new InitialContext(prop);
	      tx =  (UserTransaction)context.lookup("java:comp/UserTransaction");
	    }
    	

        log.debug("ServiceCommandSuppoert getTX()"+tx);			

    } catch (NamingException e) {
        // Both catch blocks wrap the cause's message in an FRM10201 EventException, so a caller
        // sees one error type for any lookup failure.
        log.error (  new ErrorHandler("FRM10201", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10201", e.getMessage()).getMessage());
    } catch (Exception e) {
        log.error (  new ErrorHandler("FRM10201", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10201", e.getMessage()).getMessage());
    }finally{
    	// The context is closed before the UserTransaction is returned. A close failure is only
    	// logged, so it neither replaces the result nor hides a pending exception.
    	try{
    	  context.close();
    	}catch(Exception e){
	      log.error (  new ErrorHandler("FRM10201", e.getMessage()).printMessage(true));
    	}  
    }
    return tx;
  }
   
  /**
   * Transaction 처리시 트랜젝션을 시작할때 사용하는 메소드
   * @throws EventException 
   */
  protected final void begin() throws EventException {
	    // The flag is cleared first so that it turns true only after utx.begin() succeeds. After a
	    // failed begin, commit refuses to run and rollback leaves utx alone.
	    m_switch = false;
	    try {
	      utx = getTx();
	      utx.begin();
	      m_switch = true;
	    } catch (EventException ex) {
	      // An EventException from getTx is passed on unchanged, so it keeps its FRM10201 message
	      // instead of FRM10202.
	      throw ex;
	    } catch (SystemException e) {
            log.error (  new ErrorHandler("FRM10202", e.getMessage()).printMessage(true));
            throw new EventException(new ErrorHandler("FRM10202", e.getMessage()).getMessage());
	    } catch (NotSupportedException e) {
            log.error (  new ErrorHandler("FRM10202", e.getMessage()).printMessage(true));
            throw new EventException(new ErrorHandler("FRM10202", e.getMessage()).getMessage());
	    } catch (Exception e) {
            log.error (  new ErrorHandler("FRM10202", e.getMessage()).printMessage(true));
	    	throw new EventException(new ErrorHandler("FRM10202", e.getMessage()).getMessage());
	    }
  }

  /**
   * Transaction 처리시 트랜젝션을 커밋하기 위해 사용하는 메소드
   * 
   * @throws EventException
   */
  protected final void commit() throws EventException {
    try {
        // A commit without a successful begin throws FRM10206. The EventException catch below then
        // logs it again under FRM10203 and rethrows it.
        if (m_switch == false || utx == null) {
            log.error (  new ErrorHandler("FRM10206", "m_switch:" +
                                                m_switch + " UserTransaction:" +
                                                utx).printMessage(true));

            throw new EventException(new ErrorHandler("FRM10206").getMessage());
        } else {
            utx.commit();
            log.debug("   * Commit!!!\n");
            log.info(new ErrorHandler("FRM10208").printMessage(false));
        }
    }catch (EventException ex) {
        log.error(new ErrorHandler("FRM10203", ex.getMessage()).printMessage(true));
        throw ex;
    } catch (SystemException e) {
        log.error(new ErrorHandler("FRM10203", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10203", e.getMessage()).getMessage());
    } catch (RollbackException e) {
        log.error(new ErrorHandler("FRM10203", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10203", e.getMessage()).getMessage());
    } catch (HeuristicRollbackException e) {
        log.error(new ErrorHandler("FRM10203", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10203", e.getMessage()).getMessage());
    } catch (HeuristicMixedException e) {
        log.error(new ErrorHandler("FRM10203", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10203", e.getMessage()).getMessage());
    } catch (Exception e) {
        log.error(new ErrorHandler("FRM10203", e.getMessage()).printMessage(true));
        throw new EventException(new ErrorHandler("FRM10203", e.getMessage()).getMessage());
    } finally {
        // The flag is reset whether or not the commit worked. A second commit then throws
        // FRM10206, and a rollback after a failed commit only logs FRM10204 without calling
        // utx.rollback().
        m_switch = false;
    }
  }

  /**
   * Transaction 처리시 트랜젝션을 롤백하기 위해 사용하는 메소드
   */
  protected final void rollback() {
    try {
      // Rolls back only a transaction that this instance began and has not yet ended; in any other
      // case it only logs FRM10204.
      if (m_switch == true && utx != null) {
        utx.rollback();

        log.info(  new ErrorHandler("FRM10207", "m_switch:" + m_switch +
                                                           " UserTransaction:" +
                                                           utx).printMessage(true));

        log.debug("   *  Rollack!!!\n");
      } else {
          log.error(  new ErrorHandler("FRM10204", "m_switch:" + m_switch +
                                                              " UserTransaction:" +
                                                              utx).printMessage(true));
      }
    } catch (SystemException e) {
        // Exceptions are logged and not rethrown, so rollback can run inside a catch block without
        // masking the first error.
        log.error(  new ErrorHandler("FRM10204", e.getMessage()).printMessage(true));
    } catch (Exception e) {
        log.error(  new ErrorHandler("FRM10204", e.getMessage()).printMessage(true));
    } finally {
      // Once cleared, the next commit needs a new begin.
      m_switch = false;
    }
  }
  
  /**
   * doStart and doEnd are empty and not final, so subclasses can override them.
   */
  public void doStart(){
    
  }
  
  
  public void doEnd(){
    
  }
  
  
}
