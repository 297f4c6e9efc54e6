package net.obj;

import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

/**
 * A managing entity a regional diffusion is restricted to, with the session it was read for.
 */
public class InfoDifusionAutonomicaETG extends HashMap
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
