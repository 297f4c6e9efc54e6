/*
 * Integration tests that difuse an offer in its autonomous region, read the difusions back and
 * check them field by field. Each test creates a fresh offer with Ofertas.crear and takes its
 * identifier, region code, year and sequence number, because saving uses the identifier and
 * reading uses the other three. The static helpers build difusion rows, sub-lists and text groups
 * as maps, all marked CAM_ESTADO "3". Rows come back marked "0", rows sent as "2" are gone after a
 * modification, and "1" marks the edited difusion and group.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.BusquedaOfertasTest.F;
import static net.zenremex.oferta.BusquedaOfertasTest.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obj.InfoDifusionAutonomica;
import net.obj.InfoGrupoDatoDifusion;
import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class DifusionAutonomicaTest
{
  /**
   * Builds one difusion for a medium code and a start and end date in dd/MM/yyyy form, marked
   * CAM_ESTADO "3" like every new row built in these tests.
   */
  static InfoDifusionAutonomica difusion(String medio, String ini, String fin)
  {
    InfoDifusionAutonomica d = new InfoDifusionAutonomica();
    d.putAll(Map.of("CAM_ESTADO", "3", "CAM_OFE_MED_DIF_AUT", medio, "CAM_OFE_FEC_INI_DIF_AUT", ini,
        "CAM_OFE_FEC_FIN_DIF_AUT", fin));
    return d;
  }

  /**
   * Loads the offer by identifier, replaces its difusion list with the given ones and saves it,
   * returning the save result whose getErrores the caller checks.
   */
  static InfoOfe difundir(String ofeSec, InfoDifusionAutonomica... difusiones) throws Exception
  {
    InfoOfe oferta = F.getOfertaGestion(S, ofeSec);
    // List.of is immutable, so it is copied into an ArrayList before it is stored on the offer.
    oferta.put("AGR_OFE_DAT_DIF_AUT", new ArrayList(List.of(difusiones)));
    return F.difundirAmbitoAutonomico(S, oferta);
  }

  /**
   * Builds one new row per value under the given key, for example lista("K", "08", "17") gives two
   * rows, K=08 and K=17.
   */
  static List lista(String clave, String... valores)
  {
    List filas = new ArrayList();
    for (String valor : valores)
      filas.add(new HashMap(Map.of(clave, valor, "CAM_ESTADO", "3")));
    return filas;
  }

  static List difusiones(InfoOfe oferta)
  {
    return (List) oferta.get("AGR_OFE_DAT_DIF_AUT");
  }

  @Test
  void difundeLaOfertaEnDosMediosYLaDevuelveConSusDifusiones() throws Exception
  {
    InfoOfe nueva = Ofertas.crear();
    String a = (String) nueva.get("CAM_OFE_IDE_OFE_BDA"), c = (String) nueva.get("CAM_OFE_COD_AUT"),
        y = (String) nueva.get("CAM_OFE_ANO_REG"), n = (String) nueva.get("CAM_OFE_NUM_SEC");
    InfoDifusionAutonomica red = difusion("1", "01/01/2020", "31/12/2099");
    red.put("CAM_OFE_MED_CON", "OFICINA");
    red.put("AGR_OFE_PRO_DIF_AUT", lista("CAM_OFE_PRO_DIF_AUT", "08", "17"));
    InfoGrupoDatoDifusion texto = new InfoGrupoDatoDifusion(S);
    texto.putAll(Map.of("CAM_ESTADO", "3", "CAM_OFE_CAM_DIF_AUT", "CAM_PRUEBA_" + a, "CAM_OFE_VAL_DIF_AUT", new ArrayList(List.of("1", "2"))));
    red.put("AGR_OFE_DAT_TEX_DIF_AUT", new ArrayList(List.of(texto)));
    // Difuses in media "1" and "2". Only medium "1" carries a contact medium, provinces and a text
    // group, so the checks below read that first difusion.
    InfoOfe difundida = difundir(a, red, difusion("2", "01/01/2020", "31/12/2099"));
    assertTrue(difundida.getErrores().isEmpty(), difundida.getErrores().toString());
    assertEquals(2, difusiones(difundida).size());

    InfoOfe leida = F.getDifusionOferta(S, c, y, n, "OFE", "GESTION");
    Map primera = (Map) difusiones(leida).get(0);
    assertEquals("OFICINA", primera.get("CAM_OFE_MED_CON"));
    // Compared as sets because the order in which provinces are read back is not asserted, only
    // that each comes back with CAM_ESTADO "0".
    assertEquals(Set.of(Map.of("CAM_OFE_PRO_DIF_AUT", "08", "CAM_ESTADO", "0"), Map.of("CAM_OFE_PRO_DIF_AUT", "17", "CAM_ESTADO", "0")),
        new HashSet((List) primera.get("AGR_OFE_PRO_DIF_AUT")));
    assertEquals(Set.of("1", "2"), new HashSet((List) ((Map) ((List) primera.get("AGR_OFE_DAT_TEX_DIF_AUT")).get(0)).get("CAM_OFE_VAL_DIF_AUT")));
    // Filtering the read by the medium list ["2"] returns only the difusion in medium "2".
    assertEquals(List.of("2"), medios(F.getDifusionOferta(S, c, y, n, new ArrayList(List.of("2")), "OFE", "GESTION")));
    // The same call returns "0" before any difusion is saved, as the errors test shows.
    assertEquals("1", F.tipoDifusionOferta(S, c, y, n));

    // The field the difusion text uses, within and outside the dates of the difusion
    assertEquals(Boolean.TRUE, F.isCampoDifusionUtilizado(S, "CAM_PRUEBA_" + a, "1", "01/01/2020", "31/12/2099"));
    assertEquals(Boolean.FALSE, F.isCampoDifusionUtilizado(S, "CAM_PRUEBA_" + a, "1", "02/01/2020", null));
    assertEquals(Boolean.FALSE, F.isCampoDifusionUtilizado(S, "CAM_PRUEBA_" + a, "2", "01/01/2020", null));
    // getMaximaFechaFinDifusion gives the latest end date among difusions using that field and
    // value, which here is the one saved above.
    assertEquals("31/12/2099", F.getMaximaFechaFinDifusion(S, "CAM_PRUEBA_" + a, "1").getFechaCorta());
  }

  /**
   * Collects the CAM_OFE_MED_DIF_AUT value of each difusion, in list order.
   */
  static List medios(InfoOfe oferta)
  {
    List medios = new ArrayList();
    for (Object d : difusiones(oferta))
      medios.add(((Map) d).get("CAM_OFE_MED_DIF_AUT"));
    return medios;
  }

  @Test
  void modificaUnaDifusionYBorraUnaDeSusProvinciasYZonasSupramunicipales() throws Exception
  {
    InfoOfe nueva = Ofertas.crear();
    String a = (String) nueva.get("CAM_OFE_IDE_OFE_BDA"), c = (String) nueva.get("CAM_OFE_COD_AUT"),
        y = (String) nueva.get("CAM_OFE_ANO_REG"), n = (String) nueva.get("CAM_OFE_NUM_SEC");
    InfoDifusionAutonomica red = difusion("1", "01/01/2020", "31/12/2099");
    red.put("AGR_OFE_PRO_DIF_AUT", lista("CAM_OFE_PRO_DIF_AUT", "08", "17"));
    red.put("AGR_OFE_SPR_DIF_AUT", lista("CAM_OFE_SPR_DIF_AUT", "S1", "S2"));
    red.put("AGR_OFE_DAT_TEX_DIF_AUT", new ArrayList(List.of(grupo("CAM_PRUEBA_A" + a, "1"))));
    // Both media are saved, but only medium "1" is read, edited and passed on below.
    difundir(a, red, difusion("2", "01/01/2020", "31/12/2099"));

    InfoOfe oferta = F.getDifusionOferta(S, c, y, n, new ArrayList(List.of("1")), "OFE", "GESTION");
    // The identifier is copied onto the read offer so the modification call gets it along with the
    // difusions.
    oferta.put("CAM_OFE_IDE_OFE_BDA", a);
    Map d = (Map) difusiones(oferta).get(0);
    // "1" marks this difusion as changed. Its contact medium and end date are replaced.
    d.putAll(Map.of("CAM_ESTADO", "1", "CAM_OFE_MED_CON", "WEB", "CAM_OFE_FEC_FIN_DIF_AUT", "30/06/2099"));
    // Province "08" and zone "S1" are marked "2". The asserts below show they are removed while
    // "17" and "S2" remain.
    for (Object p : (List) d.get("AGR_OFE_PRO_DIF_AUT"))
      if ("08".equals(((Map) p).get("CAM_OFE_PRO_DIF_AUT")))
        ((Map) p).put("CAM_ESTADO", "2");
    for (Object z : (List) d.get("AGR_OFE_SPR_DIF_AUT"))
      if ("S1".equals(((Map) z).get("CAM_OFE_SPR_DIF_AUT")))
        ((Map) z).put("CAM_ESTADO", "2");
    // One group modified and one added in the same save
    List grupos = (List) d.get("AGR_OFE_DAT_TEX_DIF_AUT");
    ((Map) grupos.get(0)).putAll(Map.of("CAM_ESTADO", "1", "CAM_OFE_VAL_DIF_AUT", "2"));
    grupos.add(grupo("CAM_PRUEBA_B" + a, "3"));
    // The update is limited to medium "1". The read afterwards still finds both difusions, so
    // medium "2" is left in place.
    InfoOfe modificada = F.modificarDifusionAmbitoAutonomico(S, oferta, new ArrayList(List.of("1")));
    assertTrue(modificada.getErrores().isEmpty(), modificada.getErrores().toString());

    List leidas = difusiones(F.getDifusionOferta(S, c, y, n));
    assertEquals(2, leidas.size());
    Map leida = (Map) leidas.get(0);
    assertEquals("WEB", leida.get("CAM_OFE_MED_CON"));
    // An end date saved in short form reads back with a zero time, "30/06/2099 00:00:00".
    assertEquals("30/06/2099 00:00:00", leida.get("CAM_OFE_FEC_FIN_DIF_AUT"));
    assertEquals(List.of(Map.of("CAM_OFE_PRO_DIF_AUT", "17", "CAM_ESTADO", "0")), leida.get("AGR_OFE_PRO_DIF_AUT"));
    assertEquals(List.of(Map.of("CAM_OFE_SPR_DIF_AUT", "S2", "CAM_ESTADO", "0")), leida.get("AGR_OFE_SPR_DIF_AUT"));
    List leidos = new ArrayList();
    for (Object g : (List) leida.get("AGR_OFE_DAT_TEX_DIF_AUT"))
      leidos.add(((Map) g).get("CAM_OFE_CAM_DIF_AUT") + "=" + ((Map) g).get("CAM_OFE_VAL_DIF_AUT"));
    // Groups read back in order: first the edited group with its new value, then the added one.
    assertEquals(List.of("CAM_PRUEBA_A" + a + "=2", "CAM_PRUEBA_B" + a + "=3"), leidos);
  }

  /**
   * Builds a new text group holding one field name and a single value, not a list as in the first
   * test.
   */
  static InfoGrupoDatoDifusion grupo(String campo, String valor)
  {
    InfoGrupoDatoDifusion g = new InfoGrupoDatoDifusion(S);
    g.putAll(Map.of("CAM_ESTADO", "3", "CAM_OFE_CAM_DIF_AUT", campo, "CAM_OFE_VAL_DIF_AUT", valor));
    return g;
  }

  @Test
  void erroresDeLaDifusionAutonomica() throws Exception
  {
    InfoOfe nueva = Ofertas.crear();
    String a = (String) nueva.get("CAM_OFE_IDE_OFE_BDA"), c = (String) nueva.get("CAM_OFE_COD_AUT"),
        y = (String) nueva.get("CAM_OFE_ANO_REG"), n = (String) nueva.get("CAM_OFE_NUM_SEC");
    // A freshly created offer has no difusion, so its type is "0".
    assertEquals("0", F.tipoDifusionOferta(S, c, y, n));
    // Indicators read before another save are stale
    InfoOfe vieja = F.getOfertaGestion(S, a);
    difundir(a, difusion("1", "01/01/2020", "31/12/2099"));
    vieja.put("AGR_OFE_DAT_DIF_AUT", new ArrayList(List.of(difusion("2", "01/01/2020", "31/12/2099"))));
    // The save that already happened makes the copy read earlier out of date, and saving it fails
    // with this message.
    assertEquals("INDICADORES_DIFERENTES", assertThrows(DatosException.class, () -> F.difundirAmbitoAutonomico(S, vieja)).getMessage());
    // Filtering by medium "5" returns this error in the result rather than throwing.
    assertEquals(List.of("La oferta no es difundible"),
        F.getDifusionOferta(S, c, y, n, new ArrayList(List.of("5")), "OFE", "GESTION").getErrores());
    // A read made with BusquedaOfertasTest.AJENA is refused with a privilege error.
    assertEquals(List.of("NO HAY PRIVILEGIOS"), F.getDifusionOferta(BusquedaOfertasTest.AJENA, c, y, n, "OFE", "GESTION").getErrores());
    // For an unknown year and number, getDifusionOferta reports OFE0002 among its errors, while
    // tipoDifusionOferta throws it as a DatosException.
    assertEquals(List.of("OFE0002"), F.getDifusionOferta(S, c, "1999", "999999").getErrores());
    assertEquals("OFE0002", assertThrows(DatosException.class, () -> F.tipoDifusionOferta(S, c, "1999", "999999")).getMessage());
  }
}
