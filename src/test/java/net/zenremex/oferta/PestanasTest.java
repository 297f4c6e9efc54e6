/*
 * Tests saving the languages tab with setPestanaFormacionRequeridaIdiomas. Each row's CAM_ESTADO
 * chooses the action: 3 inserts, 1 modifies and 2 deletes, as the second save shows. The tab also
 * carries its own field, CAM_OFE_NIV_PRO_COM. A tab is built from an offer read with
 * getOfertaGestion and carries that read's INDICADORES_NIVEL. A save with stale or missing
 * indicators is rejected and writes nothing.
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

class PestanasTest
{
  static HashMap idioma(String codigo, String nivelLectura, String estado)
  {
    HashMap fila = new HashMap();
    fila.put("CAM_OFE_COD_IDI", codigo);
    fila.put("CAM_OFE_NIV_LEC", nivelLectura);
    fila.put("CAM_ESTADO", estado);
    return fila;
  }

  /**
   * Returns code/reading-level pairs in the order the offer holds its rows.
   */
  static List idiomas(InfoOfe oferta)
  {
    List idiomas = new ArrayList();
    for (Object fila : (List) oferta.get("AGR_OFE_DAT_IDI"))
      idiomas.add(((Map) fila).get("CAM_OFE_COD_IDI") + "/" + ((Map) fila).get("CAM_OFE_NIV_LEC"));
    return idiomas;
  }

  /** The tab as the web tier sends it: the offer's id, the indicators it read and the changes. */
  static InfoOfe pestana(InfoOfe leida, List idiomas)
  {
    // The tab holds only the id, the indicators and the language list, and no other offer field.
    InfoOfe pestana = new InfoOfe();
    pestana.put("CAM_OFE_IDE_OFE_BDA", leida.get("CAM_OFE_IDE_OFE_BDA"));
    pestana.put("INDICADORES_NIVEL", leida.get("INDICADORES_NIVEL"));
    pestana.put("AGR_OFE_DAT_IDI", idiomas);
    return pestana;
  }

  @Test
  void laPestanaDeIdiomasInsertaModificaYBorraFilasYGuardaSusCampos() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    String ofeSec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    // The first save has three rows, all marked for insertion.
    InfoOfe primera = pestana(fachada.getOfertaGestion(Ofertas.sesion(), ofeSec), new ArrayList(Arrays.asList(
        idioma("01", "1", "3"), idioma("02", "2", "3"), idioma("03", "3", "3"))));
    primera.put("CAM_OFE_NIV_PRO_COM", "2");
    InfoOfe guardada = fachada.setPestanaFormacionRequeridaIdiomas(Ofertas.sesion(), primera);
    assertEquals(Arrays.asList("01/1", "02/2", "03/3"), idiomas(guardada));

    // Reads the offer again to get current indicators; primera's date from before its own save, so
    // they would be rejected as stale.
    InfoOfe leida = fachada.getOfertaGestion(Ofertas.sesion(), ofeSec);
    List filas = (List) leida.get("AGR_OFE_DAT_IDI");
    ((Map) filas.get(0)).put("CAM_OFE_NIV_LEC", "9");
    ((Map) filas.get(0)).put("CAM_ESTADO", "1");
    ((Map) filas.get(1)).put("CAM_ESTADO", "2");
    filas.add(idioma("04", "4", "3"));
    filas.add(idioma("05", "5", "3"));
    // Row 0 is modified to level 9, row 1 is deleted, row 2 is sent as read, and rows 04 and 05
    // are inserted.
    InfoOfe segunda = pestana(leida, filas);
    segunda.put("CAM_OFE_NIV_PRO_COM", "3");
    fachada.setPestanaFormacionRequeridaIdiomas(Ofertas.sesion(), segunda);

    InfoOfe releida = fachada.getOfertaGestion(Ofertas.sesion(), ofeSec);
    // Language 02 is gone, 01 now has level 9, 03 is unchanged, and 04 and 05 are appended.
    assertEquals(Arrays.asList("01/9", "03/3", "04/4", "05/5"), idiomas(releida));
    assertEquals("3", releida.get("CAM_OFE_NIV_PRO_COM"));
    // Creation gives 01 and each tab save adds a 02.
    assertEquals(Arrays.asList("01", "02", "02"), AltaTest.historial(ofeSec));
  }

  @Test
  void sinIndicadoresOConIndicadoresViejosLaPestanaNoSeGraba() throws Exception
  {
    EJBFachadaOferta fachada = FactoriaOferta.getFachadaOferta();
    String ofeSec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    // Two users read the offer; the first saves, so the second one's indicators are stale.
    InfoOfe otroUsuario = fachada.getOfertaGestion(Ofertas.sesion(), ofeSec);
    fachada.setPestanaFormacionRequeridaIdiomas(Ofertas.sesion(), pestana(fachada.getOfertaGestion(
        Ofertas.sesion(), ofeSec), new ArrayList(Arrays.asList(idioma("01", "1", "3")))));
    InfoOfe vieja = pestana(otroUsuario, new ArrayList(Arrays.asList(idioma("02", "2", "3"))));
    // Stale indicators give INDICADORES_DIFERENTES.
    DatosException e = assertThrows(DatosException.class, () -> fachada.setPestanaFormacionRequeridaIdiomas(Ofertas.sesion(), vieja));
    assertEquals("INDICADORES_DIFERENTES", e.getMensaje());
    // With the indicators removed, the error is NO EXISTEN INDICADORES.
    vieja.remove("INDICADORES_NIVEL");
    e = assertThrows(DatosException.class, () -> fachada.setPestanaFormacionRequeridaIdiomas(Ofertas.sesion(), vieja));
    assertEquals("NO EXISTEN INDICADORES", e.getMensaje());
    // Neither rejected save changed the stored list.
    assertEquals(Arrays.asList("01/1"), idiomas(fachada.getOfertaGestion(Ofertas.sesion(), ofeSec)));

    // The tab still has no indicators, yet the unknown id is reported as OFE0002. For this method
    // the existence check comes before the indicator check, and it throws, unlike modificarOferta.
    vieja.put("CAM_OFE_IDE_OFE_BDA", "999999999");
    e = assertThrows(DatosException.class, () -> fachada.setPestanaOcupacionesSolicitadas(Ofertas.sesion(), vieja));
    assertEquals("OFE0002", e.getMensaje());
  }
}
