/*
 * Declares the home through which clients create the offer facade bean.
 */
package net.zenremex.oferta;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EJBFachadaOfertaHome extends EJBHome
{
  EJBFachadaOferta create() throws CreateException, RemoteException;
}
