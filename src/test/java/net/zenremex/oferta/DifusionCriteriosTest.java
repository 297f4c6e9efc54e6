/*
 * Tests the offer searches by regional diffusion criteria. Two offers get diffusions with known
 * dates, and the criteria from BusquedaOfertasTest narrow each search down to them. filas reduces
 * every result row to "id/medium/entity", so rows from other offers in the shared database drop
 * out. The first test checks one row per diffusion, the report variant, a foreign session, the
 * end-date filter and the management rows after one diffusion is marked as started. The second
 * test checks that the query for diffusions ending today returns only registered offers.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.BusquedaOfertasTest.AJENA;
import static net.zenremex.oferta.BusquedaOfertasTest.F;
import static net.zenremex.oferta.BusquedaOfertasTest.S;
import static net.zenremex.oferta.BusquedaOfertasTest.criterios;
import static net.zenremex.oferta.BusquedaOfertasTest.ids;
import static net.zenremex.oferta.DifusionAutonomicaTest.difundir;
import static net.zenremex.oferta.DifusionAutonomicaTest.difusion;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;

import org.junit.jupiter.api.Test;

class DifusionCriteriosTest
{
  /** Each row as offer/medium/managing entity of the difusion, for the offers given. */
  static Set filas(List filas, String a, String b)
  {
    // A set, so repeated rows collapse into one and the order of rows is not compared.
    Set res = new HashSet();
    // Each row is passed on its own to ids together with the two offer ids, and it is kept when
    // that call returns one element.
    for (Object f : filas)
      if (ids(List.of(f), a, b).size() == 1)
        res.add(((Map) f).get("CAM_OFE_IDE_OFE_BDA") + "/" + ((Map) f).get("CAM_OFE_MED_DIF_AUT") + "/"
            + ((Map) f).get("CAM_OFE_ENT_GES_DIF"));
    return res;
  }

  @Test
  void buscaLasOfertasDifundidasUnaFilaPorDifusion() throws Exception
  {
    InfoOfe nueva = Ofertas.crear();
    String a = (String) nueva.get("CAM_OFE_IDE_OFE_BDA"), b = BusquedaOfertasTest.nueva();
    String hoy = new Fecha().getFechaCorta();
    // Offer a has two diffusions open until 2099 and offer b has one ending today, so the end-date
    // criterion below can tell them apart.
    difundir(a, difusion("1", "01/01/2020", "31/12/2099"), difusion("2", "01/01/2020", "31/12/2099"));
    difundir(b, difusion("1", "01/01/2020", hoy));
    HashMap c = criterios(a, b);
    // Three rows, one per diffusion and two of them for a. The entity is null on every row because
    // no managing entity has started any of them.
    assertEquals(Set.of(a + "/1/null", a + "/2/null", b + "/1/null"), filas(F.getOfertasDifusionCriterios(S, c), a, b));
    assertEquals(3, filas(F.getInformeOfertasDifusionCriterios(S, c), a, b).size());
    // The AJENA session, even with module and process given, gets no rows for these offers.
    assertEquals(Set.of(), filas(F.getOfertasDifusionCriterios(AJENA, c, "OFE", "GESTION"), a, b));
    // Filtering by an end date of today leaves only b's diffusion.
    c.put("CAM_OFE_FEC_FIN_DIF_AUT", hoy);
    assertEquals(Set.of(b + "/1/null"), filas(F.getOfertasDifusionCriterios(S, c, "OFE", "GESTION"), a, b));

    // The managing entity that starts handling the difusion shows in its management rows
    F.marcarInicioGestionDifusion(S, (String) nueva.get("CAM_OFE_COD_AUT"), (String) nueva.get("CAM_OFE_ANO_REG"),
        (String) nueva.get("CAM_OFE_NUM_SEC"), "2");
    assertEquals(Set.of(a + "/1/null", a + "/2/10", b + "/1/null"), filas(F.getGestionDifusionOferta(S, criterios(a, b)), a, b));
    // An unparseable date in the criteria surfaces as a DatosException with the general message.
    assertEquals("ERROR GENERAL DATOS", assertThrows(DatosException.class,
        () -> F.getGestionDifusionOferta(S, Map.of("CAM_OFE_FEC_FIN_DIF_AUT", "xx"))).getMessage());
  }

  @Test
  void elPlazoDeDifusionAcabaHoySoloEnLasOfertasEnGestion() throws Exception
  {
    String a = BusquedaOfertasTest.nueva(), b = BusquedaOfertasTest.nueva();
    String hoy = new Fecha().getFechaCorta();
    difundir(a, difusion("1", "01/01/2020", hoy));
    difundir(b, difusion("1", "01/01/2020", "31/12/2099"));
    // Before registration neither offer is returned, even though a's diffusion ends today.
    assertEquals(Set.of(), ids(F.getOfertasPlazoFinalizacionDifusion(S), a, b));
    BusquedaOfertasTest.registrar(a);
    BusquedaOfertasTest.registrar(b);
    // Once both offers are registered, only a is returned, the one whose diffusion ends today.
    assertEquals(Set.of(a), ids(F.getOfertasPlazoFinalizacionDifusion(S), a, b));
  }
}
