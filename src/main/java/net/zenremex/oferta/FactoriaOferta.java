/*
 * Hands callers the offer bean home and new facade bean instances. It looks each home up in JNDI
 * through a shared initial Context, keeping the Context and both homes in static fields that later
 * calls reuse. getFachadaOferta creates a fresh facade on every call and turns naming, create or
 * remote failures into a SicasException that carries only the message. getOferta returns the
 * cached home and lets a NamingException through unchanged.
 */
package net.zenremex.oferta;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.NamingException;

import local.util.Debug;

import net.zenremex.oferta.EJBOferta.EJBOfertaHome;
import net.util.SicasException;

import weblogic.jndi.Environment;

public class FactoriaOferta
{

    static Context ctx = null;

    static EJBOfertaHome ejbOfertaHome = null;

    static EJBFachadaOfertaHome ejbFachadaOfertaHome = null;


  public FactoriaOferta()
  {
  }

  public static EJBFachadaOferta getFachadaOferta() throws SicasException
  {
    EJBFachadaOferta ejbFachada;
    try
    {
      try
      {
        // A failed lookup below leaves ctx set but the home null, so the next call retries only
        // the lookup.
        if(ctx == null)
          ctx = new Environment().getInitialContext();
      }
      catch(NamingException e)
      {
          throw e;
      }

      if(ejbFachadaOfertaHome == null)
        ejbFachadaOfertaHome = (EJBFachadaOfertaHome) ctx.lookup("SICAS/EJB/BSE/FachadaOferta");

      try
      {
        ejbFachada = ejbFachadaOfertaHome.create();
      }
      catch(CreateException | RemoteException e)
      {
          if (Debug.isErrorEnabled())
          {
              // Logged only when error logging is on, then rethrown so the outer catch wraps it in
              // a SicasException.
              Debug.error(e, "Error al obtener EJBFachadaOferta - getFachadaOferta");
          }
          throw e;
      }

      return ejbFachada;
    }
    catch(NamingException | CreateException | RemoteException e)
    {
      throw new SicasException(e.getMessage());
    }
  }

  public static EJBOfertaHome getOferta() throws NamingException
  {
    try
    {
      if(ctx == null)
        ctx = new Environment().getInitialContext();
    }
    catch(NamingException e)
    {
      throw e;
    }

    if(ejbOfertaHome == null)
      ejbOfertaHome = (EJBOfertaHome) ctx.lookup("SICAS/EJB/BE/Oferta");

    return ejbOfertaHome;
  }
}
