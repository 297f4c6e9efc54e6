package weblogic.jndi;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for WebLogic's JNDI environment. getInitialContext() answers with an InitialContext on
 * embedded OpenEJB (org.apache.openejb.core.LocalInitialContextFactory, set with the container's
 * settings in jndi.properties): the first one boots the container in this JVM and deploys the
 * module from META-INF/ejb-jar.xml.
 */
public class Environment
{
  public Context getInitialContext() throws NamingException
  {
    // Passes no environment here, unlike WebLogic's, which applies its own provider settings.
    return new InitialContext();
  }
}
