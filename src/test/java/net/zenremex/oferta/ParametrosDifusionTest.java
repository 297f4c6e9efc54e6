/*
 * Tests the diffusion parameters. It reads the values for the automatic type, the state type and
 * type 4. It changes types 1 and 2 through a map keyed by type, then puts the seed values back.
 * The second test shows that the state contact text of an offer is built from an error template
 * held in the session.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.BusquedaOfertasTest.F;
import static net.zenremex.oferta.BusquedaOfertasTest.S;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class ParametrosDifusionTest
{
  @Test
  void consultaLosParametrosDeCadaTipoYGuardaLosQueSeModifican() throws Exception
  {
    // Checks the seed values that the restore step at the end puts back.
    assertEquals(Map.of("CAM_OFE_MED_CON", "OFICINA DE EMPLEO", "CAM_OFE_CAR_PRE", "N"), F.consultaParametrosDifuAuto(S));
    assertEquals(Map.of("CAM_OFE_MED_CON_DIF_EST_OFE", "OFICINA DE EMPLEO"), F.consultaParametrosDifuEsta(S));
    assertEquals(Map.of("CAM_OFE_MED_CON_DIF_EST_OFE", "PORTAL DE EMPLEO"), F.consultaParametrosDifusion(S, "4"));
    try
    {
      // Key "1" holds the automatic parameters and key "2" the state ones, as the reads that
      // follow show.
      F.modificarParametrosDifusion(S, Map.of("1", Map.of("CAM_OFE_CAR_PRE", "S", "CAM_OFE_MED_CON", "WEB"),
          "2", Map.of("CAM_OFE_MED_CON_DIF_EST_OFE", "PORTAL")));
      assertEquals(Map.of("CAM_OFE_MED_CON", "WEB", "CAM_OFE_CAR_PRE", "S"), F.consultaParametrosDifuAuto(S));
      assertEquals(Map.of("CAM_OFE_MED_CON_DIF_EST_OFE", "PORTAL"), F.consultaParametrosDifuEsta(S));
    }
    finally
    {
      // Restores the seed values even when an assertion fails, because the first assertions of
      // this test expect them.
      F.modificarParametrosDifusion(S, Map.of("1", Map.of("CAM_OFE_CAR_PRE", "N", "CAM_OFE_MED_CON", "OFICINA DE EMPLEO"),
          "2", Map.of("CAM_OFE_MED_CON_DIF_EST_OFE", "OFICINA DE EMPLEO")));
    }
  }

  @Test
  void elMedioDeContactoEstatalDeUnaOfertaEsElTextoDeSuEntidad() throws Exception
  {
    SesionUsuario sesion = Ofertas.sesion();
    // Registers a template with two placeholders under ERRORES; the offer reading is built from
    // it.
    sesion.putElemento("ERRORES", "IROFE0032", "Entidad {0}, oferta {1}");
    InfoOfe oferta = F.getOfertaGestion(sesion, BusquedaOfertasTest.nueva());
    // Supplies the text that fills the second placeholder.
    oferta.put("CAM_OFE_IDE_OFE", "09/2026/7");
    // Entity 10 has no internal e-mail: the text without it, IROFE0032, with no name to fill
    assertEquals(Map.of("CAM_OFE_MED_CON_DIF_EST_OFE", "Entidad , oferta 09/2026/7"), F.consultaParametrosDifuEsta(sesion, oferta));
  }
}
