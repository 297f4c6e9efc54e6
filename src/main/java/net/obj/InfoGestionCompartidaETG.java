package net.obj;

import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

/**
 * A managing entity a shared management reaches, with the session it was read for.
 */
public class InfoGestionCompartidaETG extends HashMap
{
  /**
   * Transient: serialization drops it, so a DeepClone copy has no session.
   */
  private transient InterfaceSesionUsuario interfaceTV = null;

  public void setInterfaceTV(InterfaceSesionUsuario iiu)
  {
    interfaceTV = iiu;
  }
}
