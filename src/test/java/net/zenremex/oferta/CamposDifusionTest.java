/*
 * Tests the configuration of the fields used by each autonomous diffusion type. It covers adding,
 * modifying and deleting configurations and filling them with an offer's values. Each facade call
 * returns the type's full configuration list, and del narrows that list to one year so that
 * configurations from other tests are ignored. consultaRelacionDifusionCamposOferta then uses the
 * configurations in force on a diffusion's dates to pair each field's literal with the offer's
 * value.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.BusquedaOfertasTest.F;
import static net.zenremex.oferta.BusquedaOfertasTest.S;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoDifusionAutonomica;
import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

/** The configurations live in 1971 and 1973 (none in 1972), years no other test's difusions use. */
class CamposDifusionTest
{
  /**
   * Type codes the configuration applies to; here only type "1".
   */
  static final ArrayList TIPO_1 = new ArrayList(List.of("1"));

  /**
   * Builds a type-"1" field configuration that is valid from 1 January to 31 December of the given
   * year.
   */
  static HashMap campo(String anyo, String campo, String literal, String orden)
  {
    return new HashMap(Map.of("CAM_OFE_TIP_DIF_TEX_DIF", "1", "CAM_OFE_CAM_TEX_DIF", campo, "CAM_OFE_LIT_CAM_TEX_DIF", literal,
        "CAM_OFE_ORD_CAM_TEX_DIF", orden, "CAM_OFE_FEC_INI_VIG_TEX_DIF", "01/01/" + anyo, "CAM_OFE_FEC_FIN_VIG_TEX_DIF", "31/12/" + anyo));
  }

  /** Field:literal of each configuration in force from the start of the year, in the order given. */
  static List del(String anyo, List configuraciones)
  {
    // The facade returns start dates with " 00:00:00" appended, so the match compares against that
    // form.
    List res = new ArrayList();
    for (Object c : configuraciones)
      if (("01/01/" + anyo + " 00:00:00").equals(((Map) c).get("CAM_OFE_FEC_INI_VIG_TEX_DIF")))
        res.add(((Map) c).get("CAM_OFE_CAM_TEX_DIF") + ":" + ((Map) c).get("CAM_OFE_LIT_CAM_TEX_DIF"));
    return res;
  }

  static InfoDifusionAutonomica difusion(String tipo, String anyo)
  {
    InfoDifusionAutonomica d = new InfoDifusionAutonomica();
    d.putAll(Map.of("CAM_OFE_TIP_DIF_AUT", tipo, "CAM_OFE_FEC_INI_DIF_AUT", "01/06/" + anyo, "CAM_OFE_FEC_FIN_DIF_AUT", "30/06/" + anyo));
    return d;
  }

  @Test
  void configuraLosCamposDeUnTipoDeDifusionYLosRellenaConLosDeLaOferta() throws Exception
  {
    HashMap ocupacion = campo("1971", "CAM_OFE_COD_OCU_PRI", "Ocupacion", "2");
    F.altaConfiguracionCamposDifusion(S, ocupacion, TIPO_1);
    // Each add returns the whole list. Puestos (order 1) comes ahead of Ocupacion (order 2) even
    // though it was added after it.
    List alta = F.altaConfiguracionCamposDifusion(S, campo("1971", "CAM_OFE_NUM_PUE_OFE", "Puestos", "1"), TIPO_1);
    assertEquals(List.of("CAM_OFE_NUM_PUE_OFE:Puestos", "CAM_OFE_COD_OCU_PRI:Ocupacion"), del("1971", alta));
    ocupacion.put("CAM_OFE_LIT_CAM_TEX_DIF", "Ocupacion principal");
    // The modification matches the same configuration and changes only its literal.
    F.modificarConfiguracionCamposDifusion(S, ocupacion, TIPO_1);
    // A June 1971 range finds both fields with the new literal; June 1970 finds none.
    List campos = F.getRelacionCampos(S, "1", "01/06/1971", "30/06/1971");
    List esperados = List.of("CAM_OFE_NUM_PUE_OFE:Puestos", "CAM_OFE_COD_OCU_PRI:Ocupacion principal");
    assertEquals(esperados, literales(campos));
    assertEquals(List.of(), F.getRelacionCampos(S, "1", "01/06/1970", "30/06/1970"));

    InfoOfe oferta = F.getOfertaGestion(S, BusquedaOfertasTest.nueva());
    // The result is keyed by type code, and each entry holds the fields' literals with the offer's
    // values, here "2" posts and occupation "35101015".
    Map tipos = F.consultaRelacionDifusionCamposOferta(S, oferta, List.of(difusion("1", "1971")));
    List textos = (List) ((Map) tipos.get("1")).get("AGR_OFE_DAT_TEX_DIF_AUT");
    assertEquals(esperados, literales(textos));
    assertEquals("2", ((Map) textos.get(0)).get("CAM_OFE_VAL_DIF_AUT"));
    assertEquals("35101015", ((Map) textos.get(1)).get("CAM_OFE_VAL_DIF_AUT"));
  }

  static List literales(List campos)
  {
    List res = new ArrayList();
    for (Object c : campos)
      res.add(((Map) c).get("CAM_OFE_CAM_DIF_AUT") + ":" + ((Map) c).get("CAM_OFE_LIT_DIF_AUT"));
    return res;
  }

  @Test
  void borraUnaConfiguracionYTrataLaListaPorElEstadoDeCadaFila() throws Exception
  {
    HashMap tipo = campo("1973", "CAM_OFE_TIP_OFE", "Tipo", "1"), relacion = campo("1973", "CAM_OFE_TIP_REL_CON", "Relacion", "2");
    F.altaConfiguracionCamposDifusion(S, tipo, TIPO_1);
    F.altaConfiguracionCamposDifusion(S, relacion, TIPO_1);
    // Deletion returns the remaining list, so only Relacion is left for 1973.
    assertEquals(List.of("CAM_OFE_TIP_REL_CON:Relacion"), del("1973", F.borrarConfiguracionCamposDifusion(S, tipo, TIPO_1)));
    relacion.put("CAM_ESTADO", "2");
    HashMap sexo = campo("1973", "CAM_OFE_SEX_REC", "Sexo", "3");
    sexo.put("CAM_ESTADO", "3");
    // Each row is handled by its CAM_ESTADO: Relacion, marked "2", is removed and Sexo, marked
    // "3", is added, as the result shows.
    List lista = F.modificarConfiguracionCamposDifusion(S, new ArrayList(List.of(relacion, sexo)), TIPO_1);
    assertEquals(List.of("CAM_OFE_SEX_REC:Sexo"), del("1973", lista));
    // Reading the type's configuration gives the same list the modification returned.
    assertEquals(lista, F.getRelacionTipoDifusionCampo(S, TIPO_1));
  }

  @Test
  void unTipoSinCamposEnLasFechasDeLaDifusionDaSuError() throws Exception
  {
    InfoOfe oferta = F.getOfertaGestion(S, BusquedaOfertasTest.nueva());
    // With no fields on the 1972 dates, each type returns its own error code under "ERROR" instead
    // of throwing.
    assertEquals("EROFE0205", F.consultaRelacionDifusionCamposOferta(S, oferta, List.of(difusion("1", "1972"))).get("ERROR"));
    assertEquals("EROFE0206", F.consultaRelacionDifusionCamposOferta(S, oferta, List.of(difusion("2", "1972"))).get("ERROR"));
    assertEquals("EROFE0207", F.consultaRelacionDifusionCamposOferta(S, oferta, List.of(difusion("3", "1972"))).get("ERROR"));
  }
}
