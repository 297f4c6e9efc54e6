package net.zenremex.oferta;

import static net.zenremex.oferta.SituacionTest.fachada;
import static net.zenremex.oferta.SituacionTest.filas;
import static net.zenremex.oferta.SituacionTest.historial;
import static net.zenremex.oferta.SituacionTest.nueva;
import static net.zenremex.oferta.SituacionTest.peticion;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;

import org.junit.jupiter.api.Test;

/** Undo a conclusion by coverage. */
class RetrotraerTest
{
  /**
   * Reads the offer by its triple for undoing a conclusion, with the indicators the undo is
   * checked against.
   */
  static InfoOfe leer(InfoOfe o) throws Exception
  {
    return fachada().getRetrotraerConclusionCobertura(Ofertas.sesion(), (String) o.get("CAM_OFE_COD_AUT"),
        (String) o.get("CAM_OFE_ANO_REG"), (String) o.get("CAM_OFE_NUM_SEC"), "OFE", "GESTION");
  }

  /** The situation history is kept to the second, and read in its order. */
  static void segundoSiguiente() throws InterruptedException
  {
    // Waits to the start of the next second; at ...1250 ms it sleeps 750. Without it, two changes
    // of situation could share a timestamp and be read out of order.
    Thread.sleep(1000 - System.currentTimeMillis() % 1000);
  }

  @Test
  void unaConclusionSeDeshaceVolviendoALaSituacionAnteriorConUnPuestoAmpliado() throws Exception
  {
    // Q is kept here only; A is also sent to SEPE (change of situation, then modification).
    // Q is registered in the month of the last statistical closing: one post extended after it;
    // A is registered after the closing (01/01/2020): one post extended before the next closing
    String[][] casos = {{"Q", new Fecha().getFechaCorta(), "03|1|null"}, {"A", "01/01/2020", "03|null|1"}};
    for (String[] caso : casos)
    {
      InfoOfe oferta = nueva(caso[0]);
      segundoSiguiente();
      oferta = fachada().registrarOferta(Ofertas.sesion(), oferta, false);
      segundoSiguiente();
      assertEquals(Arrays.asList(), fachada().conclusionManual(Ofertas.sesion(), peticion(oferta)).getErrores());

      InfoOfe leida = leer(oferta);
      // After the manual conclusion the offer is in 07, and 03 is the situation to go back to.
      assertEquals("07>03", leida.get("CAM_OFE_COD_SIT_OFE") + ">" + leida.get("CAM_OFE_COD_SIT_OFE_NUE"));
      // The statistical closing is moved before undoing, because where the registration falls
      // against it decides which post column is extended.
      fachada().modicarFechaUltModiOfeFinPeriEsta(Ofertas.sesion(), new Fecha(caso[1]));
      InfoOfe retrotraida = fachada().retrotraerConclusionCobertura(Ofertas.sesion(), leida);
      assertEquals(Arrays.asList(), retrotraida.getErrores());
      assertEquals("03<07", retrotraida.get("CAM_OFE_COD_SIT_OFE") + "<" + retrotraida.get("CAM_OFE_COD_SIT_OFE_NUE"));
      // Expected row as situation|CCAA_OFE_NUM_PAA|CCAA_OFE_NUM_PAA_ACE; "null" marks a column
      // left empty.
      assertEquals(Arrays.asList(caso[2]), filas("SELECT SIT_OFE_COD, CCAA_OFE_NUM_PAA, CCAA_OFE_NUM_PAA_ACE FROM API_OFER_G1_INT WHERE OFE_SEC = ?", oferta.get("CAM_OFE_IDE_OFE_BDA")));
      assertTrue(historial(oferta).contains("08"));
    }
  }

  @Test
  void sinIndicadoresNoSeDeshaceYUnaOfertaDesconocidaNoSeLee() throws Exception
  {
    InfoOfe leida = leer(fachada().registrarOferta(Ofertas.sesion(), nueva("Q"), false));
    leida.remove("INDICADORES_NIVEL");
    assertEquals("NO EXISTEN INDICADORES", assertThrows(DatosException.class, () -> fachada().retrotraerConclusionCobertura(Ofertas.sesion(), leida)).getMessage());
    // An unknown offer is reported in the result's errors, not thrown as it is on undo.
    assertEquals(Arrays.asList("OFE0002"), fachada().getRetrotraerConclusionCobertura(Ofertas.sesion(), "99", "1900", "1", "OFE", "GESTION").getErrores());
  }
}
