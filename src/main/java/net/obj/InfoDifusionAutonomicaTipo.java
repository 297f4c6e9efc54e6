package net.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The regional diffusions of an offer that share a diffusion type (CAM_OFE_TIP_DIF_AUT, dates,
 * template group), under AGR_OFE_DAT_DIF_AUT, and the type's diffusion text fields under
 * AGR_OFE_DAT_TEX_DIF_AUT.
 */
public class InfoDifusionAutonomicaTipo extends HashMap
{
  public void addDifusion(InfoDifusionAutonomica difusion)
  {
    getDifusiones().add(difusion);
  }

  public List getDifusiones()
  {
    // Created on first use and stored, so addDifusion never meets a null list.
    List difusiones = (List) get("AGR_OFE_DAT_DIF_AUT");
    if (difusiones == null)
    {
      difusiones = new ArrayList();
      put("AGR_OFE_DAT_DIF_AUT", difusiones);
    }
    return difusiones;
  }

  public List getCamposTextoDifusion()
  {
    // May be null: unlike the diffusions, this list is never created here.
    return (List) get("AGR_OFE_DAT_TEX_DIF_AUT");
  }
}
