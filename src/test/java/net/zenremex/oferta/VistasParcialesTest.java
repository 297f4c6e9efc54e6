/*
 * Tests the partial reads of an offer (principal data, minimal data, company contact, services,
 * regulated training, itineraries), the training levels, and their error cases.
 * LecturaTest.ofertaConListas gives an offer with two rows in each list, clave gives its triple,
 * and valores takes one field from each row of a group. Each view is checked for a field it should
 * hold, and most also for a field of another part that they leave out.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.ExisteOfertaTest.sesionOtraEntidad;
import static net.zenremex.oferta.LecturaTest.clave;
import static net.zenremex.oferta.LecturaTest.valores;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class VistasParcialesTest
{
  /** Each partial view of an offer with two rows per list gives its own part of the offer. */
  @Test
  void cadaVistaDaSuParteDeLaOferta() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = LecturaTest.ofertaConListas();
    String sec = (String) o.get("CAM_OFE_IDE_OFE_BDA");
    String[] c = clave(o);

    InfoOfe principales = f.getDatosPrincipales(Ofertas.sesion(), c[0], c[1], c[2]);
    assertEquals(sec, principales.get("CAM_OFE_IDE_OFE_BDA"));
    assertEquals("10", principales.get("CAM_OFE_ENT_GES_GES"));
    assertEquals("CENTRO CENTRAL", principales.get("CAM_EPL_NOM_COM"));
    assertEquals("1", principales.getIndicadoresNivel().get("SICAS_25"));
    assertNull(principales.get("AGR_OFE_DAT_IDI"));
    // Reading by triple and by sequence must give equal results.
    assertEquals(principales, f.getDatosPrincipales(Ofertas.sesion(), sec));

    InfoOfe minimos = f.getDatosMinimos(Ofertas.sesion(), sec);
    assertEquals(Arrays.asList("4", "01", "35101015"),
        Arrays.asList(minimos.get("CAM_OFE_EST_OFE"), minimos.get("CAM_OFE_COD_SIT_OFE"), minimos.get("CAM_OFE_COD_OCU_PRI")));
    assertNull(minimos.get("CAM_EPL_NOM_COM"));

    InfoOfe envio = f.getDatosEnvioEmpresa(Ofertas.sesion(), sec);
    assertEquals("empresa@example.com", envio.get("CAM_EPR_COR_ELE"));
    assertNull(envio.get("CAM_OFE_EST_OFE"));

    assertEquals(Arrays.asList("S1", "S2"), valores(f.getDatosServiciosOfrecidos(Ofertas.sesion(), sec).get("AGR_OFE_SER_OFR"), "CAM_OFE_COD_SER_OFR"));
    InfoOfe iniciados = f.getDatosServiciosIniciados(Ofertas.sesion(), sec);
    assertEquals(Arrays.asList("I1", "I2"), valores(iniciados.get("AGR_OFE_SER_INI"), "CAM_OFE_COD_SER_INI"));
    assertNull(iniciados.get("AGR_OFE_SER_OFR"));

    InfoOfe pedida = new InfoOfe();
    pedida.put("CAM_OFE_IDE_OFE_BDA", sec);
    assertEquals(Arrays.asList("T1", "T2"), valores(f.getFormacionesRegladas(Ofertas.sesion(), pedida, "OFE", "GESTION", true).get("AGR_OFE_DAT_TIT"), "CAM_OFE_COD_TIT"));
    assertEquals(Arrays.asList("08019", "17079"), valores(f.getItinerancias(Ofertas.sesion(), pedida, "OFE", "GESTION", false).get("AGR_OFE_DAT_UBI_ITI"), "CAM_OFE_MUN_ITI"));
  }

  /**
   * Training levels: a professional level gives itself and those of higher order; a group
   * (not a level) gives the groups from it on; neither, nothing.
   */
  @Test
  void nivelesFormativosDesdeUnNivelOUnGrupo() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    // Results are compared as sets, so their order is not checked.
    assertEquals(new HashSet(Arrays.asList("21", "30", "31")), new HashSet(f.getNivelesFormativos(Ofertas.sesion(), "21")));
    assertEquals(new HashSet(Arrays.asList("2", "3")), new HashSet(f.getNivelesFormativos(Ofertas.sesion(), "2")));
    assertTrue(f.getNivelesFormativos(Ofertas.sesion(), "99").isEmpty());
  }

  /** Not found, value scope, and a training read without the offer's id. */
  @Test
  void erroresDeLasVistasParciales() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    // A missing offer comes back in the error list, not as a thrown exception.
    assertEquals(Arrays.asList("OFE0002"), f.getDatosPrincipales(Ofertas.sesion(), "999999999").getErrores());
    assertEquals(Arrays.asList("OFE0002"), f.getDatosPrincipales(Ofertas.sesion(), "99", "1900", "1").getErrores());
    assertEquals(Arrays.asList("OFE0002"), f.getDatosMinimos(Ofertas.sesion(), "999999999").getErrores());
    assertEquals(Arrays.asList("OFE0002"), f.getDatosEnvioEmpresa(Ofertas.sesion(), "999999999").getErrores());
    assertEquals(Arrays.asList("OFE0002"), f.getDatosServiciosIniciados(Ofertas.sesion(), "999999999").getErrores());

    String sec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    DatosException e = assertThrows(DatosException.class, () -> f.getDatosPrincipales(sesionOtraEntidad(), sec));
    assertEquals("ERADM0291", e.getMensaje());
    // With the last argument false, the scope check is skipped and the offer of the other entity
    // is read.
    assertEquals(sec, f.getDatosPrincipales(sesionOtraEntidad(), sec, false).get("CAM_OFE_IDE_OFE_BDA"));

    // A request without the offer id throws a general data error for both training and
    // itineraries.
    e = assertThrows(DatosException.class, () -> f.getFormacionesRegladas(Ofertas.sesion(), new InfoOfe(), "OFE", "GESTION", true));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());
    e = assertThrows(DatosException.class, () -> f.getItinerancias(Ofertas.sesion(), new InfoOfe(), "OFE", "GESTION", false));
    assertEquals("ERROR GENERAL DATOS", e.getMensaje());
  }
}
