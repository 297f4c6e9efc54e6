/*
 * Checks the results communication that the facade returns for one offer. The test creates an
 * offer and inserts two selection-address rows directly into the table, keyed by the offer's
 * internal sequence. It then reads the communication by the three key fields CAM_OFE_COD_AUT,
 * CAM_OFE_ANO_REG and CAM_OFE_NUM_SEC. It also checks that a session of another entity gets "NO
 * HAY PRIVILEGIOS" and that a triple with no offer gets "OFE0002".
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.SituacionTest.fachada;
import static net.zenremex.oferta.SituacionTest.filas;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

/** What is communicated to the offerer about the results. */
class ComunicacionResultadosTest
{
  @Test
  void laComunicacionLlevaLasDireccionesDeSeleccionYLosDatosDelOferente() throws Exception
  {
    InfoOfe oferta = Ofertas.crear();
    long sec = Long.parseLong((String) oferta.get("CAM_OFE_IDE_OFE_BDA"));
    // The row sequences are derived from the offer's sequence, so each offer gets its own pair:
    // for sec 42 they are 421 and 422.
    filas("INSERT INTO API_OFER_DIRE_SELE_INT (OFE_SEC, ODS_NUM_SEC, CCAA_ODS_NOM_VIA, CCAA_ODS_MUN_COD) VALUES (?, ?, 'MAJOR', '08019'), (?, ?, 'MAR', '08001')",
        sec, sec * 10 + 1, sec, sec * 10 + 2);
    String[] clave = {(String) oferta.get("CAM_OFE_COD_AUT"), (String) oferta.get("CAM_OFE_ANO_REG"), (String) oferta.get("CAM_OFE_NUM_SEC")};

    InfoOfe comunicacion = fachada().getComunicacionResultadosOferente(Ofertas.sesion(), clave[0], clave[1], clave[2], "OFE", "GESTION");
    assertEquals(Arrays.asList(), comunicacion.getErrores());
    List<String> direcciones = new ArrayList<>();
    // Each address becomes "street municipality", so the list comparison also checks the order the
    // facade returns them in, which here is the insertion order.
    for (Object d : (List) comunicacion.get("AGR_OFE_DAT_DIR_SEL"))
      direcciones.add(((Map) d).get("CAM_OFE_NOM_VIA_PUB") + " " + ((Map) d).get("CAM_OFE_MUN"));
    assertEquals(Arrays.asList("MAJOR 08019", "MAR 08001"), direcciones);
    // The offerer's data come in the same InfoOfe as the address group, not in a separate call.
    assertEquals(Arrays.asList("EMPRESA DE EJEMPLO SL", "CENTRO CENTRAL", "ETG10", "01"), Arrays.asList(comunicacion.get("CAM_EPR_RAZ_SOC"),
        comunicacion.get("CAM_EPL_NOM_COM"), comunicacion.get("CAM_SEG_ETG_COD"), comunicacion.get("CAM_OFE_COD_SIT_OFE")));

    // The session's last argument lists only entity "20", and the test expects that scope to give
    // no rights over the offer just created.
    SesionUsuario otra = new SesionUsuario("1002", "20", "0908002", "OFE", "GESTION", Arrays.asList("20"));
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), fachada().getComunicacionResultadosOferente(otra, clave[0], clave[1], clave[2], "OFE", "GESTION").getErrores());
    // A triple that no offer has is answered with the error code in the error list, not with an
    // exception.
    assertEquals(Arrays.asList("OFE0002"), fachada().getComunicacionResultadosOferente(Ofertas.sesion(), "99", "1900", "1", "OFE", "GESTION").getErrores());
  }
}
