/*
 * Tests modificarOferta. On a registered offer, it must save the changed fields and the replaced
 * occupation list, add a history step, send the change to SEPE, and refresh the job-board summary.
 * For an unknown id it must return an error, and without indicators it must throw and save
 * nothing. Helpers from RegistroTest, AltaTest and TaulellTest supply the read, the history and
 * the remote copy.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class ModificacionTest
{
  /**
   * Builds an occupation row whose CAM_ESTADO "3" marks it for insertion, as the language rows in
   * PestanasTest show.
   */
  static HashMap ocupacion(String codigo, String nivel)
  {
    HashMap fila = new HashMap();
    fila.put("CAM_OFE_OCU_ALT_ALT", codigo);
    fila.put("CAM_OFE_NIV_PRO_OCU_ALT", nivel);
    fila.put("CAM_ESTADO", "3");
    return fila;
  }

  @Test
  void modificarOfertaGrabaLosDatosYLasListasYLoEnviaASepe() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = RegistroTest.leida("A", null);
    // Sets the municipality to 7 followed by the last four digits of the id, for example 123456
    // gives "73456". The leading 7 differs from RegistroTest's 9 and 8, so this offer does not
    // match theirs as a duplicate.
    oferta.put("CAM_OFE_MUN_UBI", String.format("7%04d", Long.parseLong((String) oferta.get("CAM_OFE_IDE_OFE_BDA")) % 10000));
    // Registers the offer first, so it is in situation 03 and known to SEPE before it is modified.
    oferta = fachada.registrarOferta(Ofertas.sesion(), oferta, true);
    // Adds a job-board row whose occupation text is written by hand, so the test can check later
    // that the modification keeps it.
    HashMap taulell = new HashMap();
    taulell.put("CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"));
    taulell.put("CAM_OFE_TAU_OCU", "Cuiner");
    taulell.put("CAM_OFE_TAU_OCU_IND_OFE", "N");
    fachada.insertaOfertaTaulell(Ofertas.sesion(), taulell);

    oferta.put("CAM_OFE_NUM_PUE_OFE", "5");
    oferta.put("CAM_OFE_SAL_MEN_DES", "1200");
    // The list is an ArrayList, so the facade can change it, and both rows are new.
    oferta.put("AGR_OFE_DAT_OCU_ALT", new ArrayList(Arrays.asList(ocupacion("35101016", "1"), ocupacion("35101017", "2"))));
    InfoOfe modificada = fachada.modificarOferta(Ofertas.sesion(), oferta);

    assertEquals(Arrays.asList(), modificada.getErrores());
    InfoOfe leida = fachada.getOfertaGestion(Ofertas.sesion(), (String) oferta.get("CAM_OFE_IDE_OFE_BDA"));
    // The number of posts and the salary are saved, and the situation stays 03.
    assertEquals(Arrays.asList("5", "1200", "03"), Arrays.asList(leida.get("CAM_OFE_NUM_PUE_OFE"),
        leida.get("CAM_OFE_SAL_MEN_DES"), leida.get("CAM_OFE_COD_SIT_OFE")));
    List ocupaciones = new ArrayList();
    for (Object fila : (List) leida.get("AGR_OFE_DAT_OCU_ALT"))
      ocupaciones.add(((Map) fila).get("CAM_OFE_OCU_ALT_ALT") + "/" + ((Map) fila).get("CAM_OFE_NIV_PRO_OCU_ALT"));
    assertEquals(Arrays.asList("35101016/1", "35101017/2"), ocupaciones);
    // Creation gives 01, registration gives 03, and the modification adds 04.
    assertEquals(Arrays.asList("01", "03", "04"), AltaTest.historial(oferta.get("CAM_OFE_IDE_OFE_BDA")));
    assertEquals("5", RegistroTest.enSepe(leida).get("CAM_OFE_NUM_PUE_OFE"));
    // the job-board summary follows the offer, but for the field written by hand
    String[] t = TaulellTest.triple(leida);
    Map guardado = fachada.getTaulell(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION").getTaulell();
    // The salary on the job board follows the offer, but the occupation keeps the hand-written
    // text.
    assertEquals(Arrays.asList("1200", "Cuiner"), Arrays.asList(guardado.get("CAM_OFE_TAU_SUELDO"), guardado.get("CAM_OFE_TAU_OCU")));
  }

  @Test
  void unaOfertaQueNoExisteVuelveConOFE0002YSinIndicadoresNoSeGraba() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    InfoOfe inexistente = new InfoOfe();
    inexistente.put("CAM_OFE_IDE_OFE_BDA", "999999999");
    // An unknown id comes back with OFE0002 in getErrores instead of an exception.
    assertEquals(Arrays.asList("OFE0002"), fachada.modificarOferta(Ofertas.sesion(), inexistente).getErrores());

    InfoOfe sinIndicadores = fachada.getOfertaGestion(Ofertas.sesion(), (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA"));
    // Removing the indicators read with the offer makes modificarOferta throw.
    sinIndicadores.remove("INDICADORES_NIVEL");
    sinIndicadores.put("CAM_OFE_NUM_PUE_OFE", "9");
    DatosException e = assertThrows(DatosException.class, () -> fachada.modificarOferta(Ofertas.sesion(), sinIndicadores));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());
    // The number of posts is still 2, the value datosNueva set, so the failed call saved nothing.
    assertEquals("2", fachada.getOfertaGestion(Ofertas.sesion(), (String) sinIndicadores.get("CAM_OFE_IDE_OFE_BDA")).get("CAM_OFE_NUM_PUE_OFE"));
  }
}
