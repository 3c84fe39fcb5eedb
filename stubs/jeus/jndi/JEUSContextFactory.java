/*
 * Stand-in for the JEUS server's JNDI context factory, which can't be had here. It hands on to the
 * in-VM JNDI of Jetty (jetty-jndi), so the JEUS branch of ServiceCommandSupport reaches its
 * UserTransaction in the tests; the provider URL is not used. Only on the test classpath.
 */
package jeus.jndi;

public class JEUSContextFactory extends org.eclipse.jetty.jndi.InitialContextFactory {
}
