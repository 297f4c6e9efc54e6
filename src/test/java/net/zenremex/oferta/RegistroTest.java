/*
 * Tests registrarOferta. A registered offer moves to situation 03 and is sent to SEPE. SEPE can
 * report duplicates, and the alta is then forced with the flag set to false. Some types are not
 * sent, and rejected calls write nothing. Each test gives its offer a municipality built from its
 * id, so duplicates appear only where a test shares one on purpose.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class RegistroTest
{
  static final EJBFachadaOferta fachada() throws Exception
  {
    return FactoriaOferta.getFachadaOferta();
  }

  /** A new offer of the given type, read back for management (with its INDICADORES_NIVEL). */
  static InfoOfe leida(String tipo, String municipio) throws Exception
  {
    InfoOfe datos = Ofertas.datosNueva();
    datos.put("CAM_OFE_TIP_OFE", tipo);
    String ofeSec = (String) fachada().setDatosIniciales(Ofertas.sesion(), datos).get("CAM_OFE_IDE_OFE_BDA");
    // Reads the offer back so it carries INDICADORES_NIVEL; the municipality may be null, to be
    // set by the caller.
    InfoOfe leida = fachada().getOfertaGestion(Ofertas.sesion(), ofeSec);
    leida.put("CAM_OFE_MUN_UBI", municipio);
    return leida;
  }

  /**
   * Reads SEPE's copy by authority/year/sequence; an offer SEPE does not hold comes back with no
   * situation.
   */
  static InfoOfe enSepe(InfoOfe oferta) throws Exception
  {
    return fachada().consultaRemotaOferta(Ofertas.sesion(), (String) oferta.get("CAM_OFE_COD_AUT"),
        (String) oferta.get("CAM_OFE_ANO_REG"), (String) oferta.get("CAM_OFE_NUM_SEC"), "OFE", "GESTION");
  }

  @Test
  void registrarOfertaLaPasaASituacion03YLaDaDeAltaEnSepe() throws Exception
  {
    InfoOfe oferta = leida("A", null);
    // Builds 9 followed by the last four digits of the id, for example 5001234 gives "91234".
    oferta.put("CAM_OFE_MUN_UBI", String.format("9%04d", Long.parseLong((String) oferta.get("CAM_OFE_IDE_OFE_BDA")) % 10000));
    InfoOfe registrada = fachada().registrarOferta(Ofertas.sesion(), oferta, true);
    assertEquals(Arrays.asList(), registrada.getErrores());
    assertEquals("03", registrada.get("CAM_OFE_COD_SIT_OFE"));
    // The S flag records that the data went to SEPE.
    assertEquals("S", registrada.get("CAM_OFE_IND_ENV_DAT_G2_SEP"));
    // Creation gives 01 and registration gives 03.
    assertEquals(Arrays.asList("01", "03"), AltaTest.historial(registrada.get("CAM_OFE_IDE_OFE_BDA")));
    InfoOfe remota = enSepe(registrada);
    assertEquals(Arrays.asList("03", "35101015", "B00000100"), Arrays.asList(remota.get("CAM_OFE_COD_SIT_OFE"),
        remota.get("CAM_OFE_COD_OCU_PRI"), remota.get("EMPRESARIO_COMUNICACIONES")));
  }

  @Test
  void unaAltaQueSepeVeDuplicadaDevuelveLasDuplicadasYForzadaSeDaDeAlta() throws Exception
  {
    InfoOfe primera = leida("A", null);
    // Both offers share this municipality, so SEPE sees the second as a duplicate of the first.
    String municipio = String.format("8%04d", Long.parseLong((String) primera.get("CAM_OFE_IDE_OFE_BDA")) % 10000);
    primera.put("CAM_OFE_MUN_UBI", municipio);
    fachada().registrarOferta(Ofertas.sesion(), primera, true);

    // ofertasDuplicadas=true: service 3, SEPE checks for duplicates and does not take it.
    InfoOfe segunda = fachada().registrarOferta(Ofertas.sesion(), leida("A", municipio), true);
    // The count and the list name the first offer by its sequence.
    assertEquals("1", segunda.get("CAM_OFE_NUM_OFE_DUP"));
    List duplicadas = (List) segunda.get("AGR_OFE_LIS_OFE_DUP");
    assertEquals(Arrays.asList(primera.get("CAM_OFE_NUM_SEC")), Arrays.asList(((Map) duplicadas.get(0)).get("CAM_OFE_NUM_SEC")));
    assertEquals(null, enSepe(segunda).get("CAM_OFE_COD_SIT_OFE"));

    // ofertasDuplicadas=false: service 4, the alta is forced.
    segunda.remove("CAM_OFE_NUM_OFE_DUP");
    InfoOfe forzada = fachada().registrarOferta(Ofertas.sesion(), segunda, false);
    assertEquals(null, forzada.get("CAM_OFE_NUM_OFE_DUP"));
    assertEquals("03", enSepe(forzada).get("CAM_OFE_COD_SIT_OFE"));
  }

  @Test
  void soloLosTiposQueSepeRecibeSeLeEnvianYLosErroresParanAntesDeGrabar() throws Exception
  {
    // Type "1" reaches situation 03 locally, but SEPE never receives it.
    InfoOfe local = fachada().registrarOferta(Ofertas.sesion(), leida("1", "08019"), true);
    assertEquals("03", local.get("CAM_OFE_COD_SIT_OFE"));
    assertEquals(null, enSepe(local).get("CAM_OFE_COD_SIT_OFE"));

    InfoOfe sinIndicadores = leida("A", "08019");
    sinIndicadores.remove("INDICADORES_NIVEL");
    DatosException e = assertThrows(DatosException.class,
        () -> fachada().registrarOferta(Ofertas.sesion(), sinIndicadores, true));
    assertEquals("NO EXISTEN INDICADORES", e.getMensaje());
    // The rejected call left only the creation step in the history.
    assertEquals(Arrays.asList("01"), AltaTest.historial(sinIndicadores.get("CAM_OFE_IDE_OFE_BDA")));

    InfoOfe inexistente = new InfoOfe();
    inexistente.put("CAM_OFE_COD_AUT", "09");
    inexistente.put("CAM_OFE_ANO_REG", "1900");
    inexistente.put("CAM_OFE_NUM_SEC", "1");
    // An offer known only by authority/year/sequence that does not exist makes the call throw
    // OFE0002. modificarOferta instead returns that error in getErrores.
    e = assertThrows(DatosException.class, () -> fachada().registrarOferta(Ofertas.sesion(), inexistente, true));
    assertEquals("OFE0002", e.getMensaje());
  }
}
