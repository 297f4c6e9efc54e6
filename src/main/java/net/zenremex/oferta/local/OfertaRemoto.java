/*
 * Base for remote offer queries; stores the caller's session for subclasses.
 */
package net.zenremex.oferta.local;

import local.seguridad.InterfaceSesionUsuario;

public class OfertaRemoto
{
	protected  InterfaceSesionUsuario isu=null;
	public OfertaRemoto(InterfaceSesionUsuario isu){
		this.isu=isu;
	}
}
