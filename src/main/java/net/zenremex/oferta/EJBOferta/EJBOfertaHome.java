/*
 * Declares the home of the offer bean. findByPrimaryKey and create(Long, sU) reach an offer by its
 * Long key, and the latter can also throw FinderException and DatosException. The other two create
 * overloads build an offer from an InfoOfe, optionally with an action type string.
 * setInterfaceSesionUsuario passes a session to the home itself rather than to a bean instance.
 */
package net.zenremex.oferta.EJBOferta;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.obj.InfoOfe;

public interface EJBOfertaHome extends EJBHome
{
  public EJBOferta findByPrimaryKey(Long codOferta)throws DatosException, FinderException,RemoteException;
  public EJBOferta create(InterfaceSesionUsuario sU,InfoOfe datosOferta)throws CreateException,RemoteException;
  public EJBOferta create(InterfaceSesionUsuario sU,InfoOfe datosOferta, String tipoAccion)throws CreateException,RemoteException;
  public void setInterfaceSesionUsuario(InterfaceSesionUsuario sU)throws RemoteException;

  public EJBOferta create(Long codOferta, InterfaceSesionUsuario sU)throws FinderException, DatosException, CreateException,RemoteException;
}
