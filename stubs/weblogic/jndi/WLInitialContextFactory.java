/*
 * Stand-in for the WebLogic server's JNDI context factory, which can't be had here. It hands on to
 * the in-VM JNDI of Jetty (jetty-jndi), so ServiceLocator.getInitialContext runs in the tests; the
 * provider URL is not used. Only on the test classpath.
 */
package weblogic.jndi;

public class WLInitialContextFactory extends org.eclipse.jetty.jndi.InitialContextFactory {
}
