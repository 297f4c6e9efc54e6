package net.obj;

import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

/**
 * One selection address of an offer (street, number, post code, ...), built for a session.
 */
public class InfoDireccionSeleccion extends HashMap
{
  /**
   * Transient: serialization drops it, so a DeepClone copy has no session.
   */
  private transient InterfaceSesionUsuario interfaceTV = null;

  public InfoDireccionSeleccion(InterfaceSesionUsuario iiu)
  {
    interfaceTV = iiu;
  }
}
