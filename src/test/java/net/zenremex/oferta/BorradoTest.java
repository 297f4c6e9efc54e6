/*
 * Tests manual and automatic deletion of offers. Both remove the offer and its linked language
 * rows and log their own action code. Both throw OFE0002 for an offer that does not exist.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.SituacionTest.fachada;
import static net.zenremex.oferta.SituacionTest.filas;
import static net.zenremex.oferta.SituacionTest.historial;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

/** Delete an offer. */
class BorradoTest
{
  @Test
  void unaOfertaBorradaConSusListasDejaDeExistirYQuedaEnElHistorial() throws Exception
  {
    // The third offer is a control that deleting the other two must leave readable.
    InfoOfe manual = Ofertas.crear(), automatica = Ofertas.crear(), otra = Ofertas.crear();
    String sec = (String) manual.get("CAM_OFE_IDE_OFE_BDA");
    // Two language rows on the manual offer, used to check that they are deleted with it.
    filas("INSERT INTO API_OFER_IDIO_INT (OFE_SEC, IDI_COD) VALUES (?, 'EN'), (?, 'FR')", sec, sec);

    fachada().borrarOfertaManual(Ofertas.sesion(), sec);
    fachada().borrarOfertaAutomatico(Ofertas.sesion(), (String) automatica.get("CAM_OFE_IDE_OFE_BDA"));

    // Reading a deleted offer does not throw; it returns an object carrying error OFE0002.
    assertEquals(Arrays.asList("OFE0002"), fachada().getOfertaGestion(Ofertas.sesion(), sec).getErrores());
    assertEquals(Arrays.asList(), filas("SELECT IDI_COD FROM API_OFER_IDIO_INT WHERE OFE_SEC = ?", sec));
    // Manual deletion logs action "39" and automatic deletion logs "55", each after creation's
    // "01".
    assertEquals(Arrays.asList("01", "39"), historial(manual));
    assertEquals(Arrays.asList("01", "55"), historial(automatica));
    assertEquals(Arrays.asList(), fachada().getOfertaGestion(Ofertas.sesion(), (String) otra.get("CAM_OFE_IDE_OFE_BDA")).getErrores());
  }

  @Test
  void unaOfertaQueNoExisteNoSeBorra() throws Exception
  {
    // Both delete forms throw for an unknown offer, with OFE0002 as the exception message.
    assertEquals("OFE0002", assertThrows(DatosException.class, () -> fachada().borrarOfertaManual(Ofertas.sesion(), "999999999")).getMessage());
    assertEquals("OFE0002", assertThrows(DatosException.class, () -> fachada().borrarOfertaAutomatico(Ofertas.sesion(), "999999999")).getMessage());
  }
}
