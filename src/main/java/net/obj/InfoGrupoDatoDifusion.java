package net.obj;

import java.util.HashMap;

import local.seguridad.InterfaceSesionUsuario;

/**
 * One offer field shown in a regional diffusion text (CAM_OFE_CAM_DIF_AUT, its literal and its
 * value or list of values), with the session it was built for. The session is not copied by a
 * serializing deep clone.
 */
public class InfoGrupoDatoDifusion extends HashMap
{
  /**
   * Transient, so it is null in a serialized copy.
   */
  private transient InterfaceSesionUsuario interfaceTV = null;

  public InfoGrupoDatoDifusion(InterfaceSesionUsuario iiu)
  {
    interfaceTV = iiu;
  }

  /**
   * Null after a DeepClone until setInterfaceTV gives the copy a session.
   */
  public InterfaceSesionUsuario getInterfaceTV()
  {
    return interfaceTV;
  }

  public void setInterfaceTV(InterfaceSesionUsuario iiu)
  {
    interfaceTV = iiu;
  }
}
