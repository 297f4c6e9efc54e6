/*
 * Tests the offer's candidate-search lock and the counters and control dates stored on an offer.
 * While the search flag is "S", tab saves are refused. Unlocking resets the flag, logs action
 * "66", and lets the same save go through.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class BloqueoTest
{
  @Test
  void unaBusquedaActivaBloqueaLasGrabacionesHastaQueSeDesbloquea() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    String ofeSec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    // Setting the search flag to "S" shows up on the read offer as CAM_OFE_IND_PBA = "S".
    assertTrue(fachada.setIndicadorBusquedaCandidatos(Ofertas.sesion(), ofeSec, "S"));
    InfoOfe leida = fachada.getOfertaGestion(Ofertas.sesion(), ofeSec);
    assertEquals("S", leida.get("CAM_OFE_IND_PBA"));
    // With the flag active, saving the contractual tab throws this message instead of writing.
    DatosException e = assertThrows(DatosException.class, () -> fachada.setPestanaDatosContractuales(Ofertas.sesion(), leida));
    assertEquals("EXISTE UNA BUSQUEDA ACTIVA", e.getMensaje());

    // Unlocking sets the flag back to "N" and adds history action "66" after creation's "01".
    fachada.desbloquearOferta(Ofertas.sesion(), leida);
    InfoOfe desbloqueada = fachada.getOfertaGestion(Ofertas.sesion(), ofeSec);
    assertEquals("N", desbloqueada.get("CAM_OFE_IND_PBA"));
    assertEquals(Arrays.asList("01", "66"), AltaTest.historial(ofeSec));
    desbloqueada.put("CAM_OFE_DUR_CON", "6");
    assertEquals("6", fachada.setPestanaDatosContractuales(Ofertas.sesion(), desbloqueada).get("CAM_OFE_DUR_CON"));

    // For an unknown offer the flag setter returns false rather than throwing.
    assertFalse(fachada.setIndicadorBusquedaCandidatos(Ofertas.sesion(), "999999999", "N"));
  }

  @Test
  void losContadoresDeLaOfertaSeGuardan() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = RegistroTest.leida("1", "08019");
    // With CAM_OFE_ENV_CV_BLO = "S" the registered offer is expected in the block CV control list
    // below.
    oferta.put("CAM_OFE_ENV_CV_BLO", "S");
    String ofeSec = (String) fachada.registrarOferta(Ofertas.sesion(), oferta, true).get("CAM_OFE_IDE_OFE_BDA");

    assertTrue(fachada.setNumeroCandidatosContratados(Ofertas.sesion(), ofeSec, "3"));
    assertEquals("3", fachada.getOfertaGestion(Ofertas.sesion(), ofeSec).get("CAM_OFE_NUM_CAN_CON"));

    InfoOfe formulario = new InfoOfe();
    formulario.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
    // The counter update needs INDICADORES_NIVEL copied from the stored offer. Each call adds one
    // to CAM_OFE_CON_ENV_FOR_SEL, so it gives 1 and then 2.
    formulario.put("INDICADORES_NIVEL", fachada.getOfertaGestion(Ofertas.sesion(), ofeSec).get("INDICADORES_NIVEL"));
    assertEquals("1", fachada.actualizaContadoresFormularioSeleccion(Ofertas.sesion(), formulario).get("CAM_OFE_CON_ENV_FOR_SEL"));
    assertEquals("2", fachada.actualizaContadoresFormularioSeleccion(Ofertas.sesion(), formulario).get("CAM_OFE_CON_ENV_FOR_SEL"));
    formulario.remove("INDICADORES_NIVEL");
    // Without INDICADORES_NIVEL the same call throws "NO EXISTEN INDICADORES".
    DatosException e = assertThrows(DatosException.class, () -> fachada.actualizaContadoresFormularioSeleccion(Ofertas.sesion(), formulario));
    assertEquals("NO EXISTEN INDICADORES", e.getMensaje());

    // The block CV control lists the offer until its control date is today.
    assertTrue(ids(fachada.getOfertasControlCvBloque(Ofertas.sesion())).contains(ofeSec));
    // Today's short-form date; after the control date is set to it, the offer drops out of the
    // control list.
    String hoy = new net.zenremex.clases.fecha.Fecha().getFechaCorta();
    fachada.actualizaFechaControlCvBloque(Ofertas.sesion(), ofeSec, hoy);
    assertFalse(ids(fachada.getOfertasControlCvBloque(Ofertas.sesion())).contains(ofeSec));
  }

  /**
   * Collects each row's CAM_OFE_IDE_OFE_BDA in list order, keeping duplicates; every element must
   * be a Map.
   */
  static List ids(List ofertas)
  {
    List ids = new ArrayList();
    for (Object oferta : ofertas)
      ids.add(((Map) oferta).get("CAM_OFE_IDE_OFE_BDA"));
    return ids;
  }
}
