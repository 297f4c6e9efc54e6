package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import javax.ejb.FinderException;

import net.obj.InfoOfe;
import net.zenremex.oferta.EJBOferta.EJBOferta;
import net.zenremex.oferta.EJBOferta.EJBOfertaHome;

import org.junit.jupiter.api.Test;

/**
 * The entity home taken directly from the factory, without the facade.
 */
class FactoriaTest
{
  /** The entity's home from the factory: an offer created, found again by its key and read. */
  @Test
  void laHomeCreaEncuentraYLeeLaOferta() throws Exception
  {
    EJBOfertaHome home = FactoriaOferta.getOferta();
    Long clave = (Long) home.create(Ofertas.sesion(), Ofertas.datosNueva()).getPrimaryKey();
    Long otra = (Long) home.create(Ofertas.sesion(), Ofertas.datosNueva()).getPrimaryKey();
    // Each create gets its own primary key.
    assertNotEquals(clave, otra);

    InfoOfe leida = home.findByPrimaryKey(clave).getDatosOferta(Ofertas.sesion(), false, false, null, null);
    // The message shows the errors when the read fails.
    assertTrue(leida.getErrores().isEmpty(), leida.getErrores().toString());
    // The remaining values come from Ofertas.datosNueva and the session: situation 01, state 4,
    // entity 10 and user 1001.
    assertEquals(clave.toString(), leida.get("CAM_OFE_IDE_OFE_BDA"));
    assertEquals("01", leida.get("CAM_OFE_COD_SIT_OFE"));
    assertEquals("4", leida.get("CAM_OFE_EST_OFE"));
    assertEquals("35101015", leida.get("CAM_OFE_COD_OCU_PRI"));
    assertEquals("10", leida.get("CAM_OFE_ENT_GES_GES"));
    assertEquals("1001", leida.get("CAM_OFE_USU_REG"));

    // An unknown key throws FinderException.
    assertThrows(FinderException.class, () -> home.findByPrimaryKey(999999999L));
  }

  /**
   * The create marks the level indicator of each group whose fields it set (asignarCampos through
   * Transform.setDatosIniciales): the 3-argument form also sets the EURES offer type, SICAS_23.
   */
  @Test
  void laAltaMarcaLosIndicadoresDeLosCamposQueCambia() throws Exception
  {
    EJBOfertaHome home = FactoriaOferta.getOferta();
    InfoOfe datos = Ofertas.datosNueva();
    datos.put("CAM_OFE_TIP_OFE_EUR", "2");
    EJBOferta eures = home.create(Ofertas.sesion(), datos, "50");
    Map indicadores = eures.getDatosOferta(Ofertas.sesion(), false, false, null, null).getIndicadoresNivel();
    assertEquals("1", indicadores.get("SICAS_25"));
    assertEquals("1", indicadores.get("SICAS_23"));
    // A group the create does not touch stays at 0.
    assertEquals("0", indicadores.get("SICAS_04"));

    indicadores = home.create(Ofertas.sesion(), Ofertas.datosNueva()).getDatosOferta(Ofertas.sesion(), false, false, null, null).getIndicadoresNivel();
    assertEquals("1", indicadores.get("SICAS_25"));
    assertEquals("0", indicadores.get("SICAS_23"));
  }

  /** create(Long, sU) takes up an existing offer with its employer data; an unknown key is not found. */
  @Test
  void crearConClaveTomaLaOfertaExistente() throws Exception
  {
    String ofeSec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    EJBOfertaHome home = FactoriaOferta.getOferta();
    // This creates no row. The key of the existing offer is kept.
    EJBOferta oferta = home.create(Long.valueOf(ofeSec), Ofertas.sesion());
    assertEquals(Long.valueOf(ofeSec), oferta.getPrimaryKey());
    InfoOfe envio = oferta.getDatosEnvioEmpresa(Ofertas.sesion());
    assertEquals("EMPRESA DE EJEMPLO SL", envio.get("CAM_EPR_RAZ_SOC"));
    assertEquals("1000200", envio.get("CAM_EPL_NUM_SEC"));

    // An unknown key throws FinderException here as well, not a create error.
    assertThrows(FinderException.class, () -> home.create(999999999L, Ofertas.sesion()));
  }
}
