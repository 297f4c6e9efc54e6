/*
 * Exercises the CV-per-post intervals at three levels: per offer, per offer type and general. Each
 * level has alta, modificar, borrar and borrarTodo, and each returns the level's remaining list.
 * getIntervaloCurriculums picks the interval whose post range contains the offer's number of
 * posts. It looks first at the offer's own intervals, then at its type's, then at the general
 * ones, and returns an empty map when none matches. Missing inputs throw DatosException with
 * "ERROR GENERAL DATOS".
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class IntervalosCvTest
{
  @Test
  void sinPuestosSinTipoOSinOfertaCompletaEsErrorGeneral() throws Exception
  {
    // Each call lacks a required input. The first has no number of posts, the second is empty, and
    // the third has only one field of the offer triple.
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    Map datos = new HashMap();
    datos.put("CAM_OFE_IDE_OFE_BDA", "1");
    datos.put("CAM_OFE_TIP_OFE", "1");
    Map triple = new HashMap();
    triple.put("CAM_OFE_COD_AUT", "09");
    for (Executable e : new Executable[] {
        () -> f.getIntervaloCurriculums(Ofertas.sesion(), datos),
        () -> f.getIntervalosCVsPorPuestoPorTipoOfe(Ofertas.sesion(), new HashMap()),
        () -> f.getIntervalosCVsPorPuestoPorOferta(Ofertas.sesion(), triple)})
      assertEquals("ERROR GENERAL DATOS", assertThrows(DatosException.class, e).getMensaje());
  }

  /**
   * A row covering posts inf to sup, with min to max CVs per post.
   */
  static Map intervalo(String inf, String sup, String min, String max)
  {
    Map m = new HashMap();
    m.put("CAM_OFE_RAN_INF_PUE_GES", inf);
    m.put("CAM_OFE_RAN_SUP_PUE_GES", sup);
    m.put("CAM_OFE_VAL_MIN_CVS_PER", min);
    m.put("CAM_OFE_VAL_MAX_CVS_PER", max);
    return m;
  }

  /**
   * Renders min/max for comparison, for example "7/9".
   */
  static String minMax(Map m)
  {
    return m.get("CAM_OFE_VAL_MIN_CVS_PER") + "/" + m.get("CAM_OFE_VAL_MAX_CVS_PER");
  }

  @Test
  void losIntervalosDeLaOfertaDanLosCvsPorPuesto() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    String ofeSec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    Map a = intervalo("1", "3", "4", "6");
    a.put("CAM_OFE_IDE_OFE", ofeSec);
    // alta returns the offer's whole list, so the second alta reports two rows.
    f.altaIntervaloCVsPorPuestoPorOferta(Ofertas.sesion(), a);
    Map b = intervalo("4", "9", "7", "9");
    b.put("CAM_OFE_IDE_OFE", ofeSec);
    List lista = f.altaIntervaloCVsPorPuestoPorOferta(Ofertas.sesion(), b);
    assertEquals(2, lista.size());

    Map datos = new HashMap();
    datos.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
    datos.put("CAM_OFE_TIP_OFE", "1");
    datos.put("CAM_OFE_NUM_PUE_OFE", "5");
    // Five posts fall within 4..9 (b), not 1..3 (a), giving 7/9.
    assertEquals("7/9", minMax(f.getIntervaloCurriculums(Ofertas.sesion(), datos)));

    // Only b's minimum changes, from 7 to 8, so the result holds 4/6 and 8/9. Sets are compared
    // because the list order is not relied on.
    b.put("CAM_OFE_VAL_MIN_CVS_PER", "8");
    b.remove("CAM_OFE_IDE_OFE");
    lista = f.modificarIntervaloCVsPorPuestoPorOferta(Ofertas.sesion(), b); // by the triple the alta put in b
    assertEquals(new HashSet(Arrays.asList("4/6", "8/9")),
        new HashSet(Arrays.asList(minMax((Map) lista.get(0)), minMax((Map) lista.get(1)))));
    // Deleting a leaves one row; borrarTodo through b then empties the offer's list.
    assertEquals(1, f.borrarIntervaloCVsPorPuestoPorOferta(Ofertas.sesion(), a).size());
    assertEquals(0, f.borrarTodoIntervaloCVsPorPuestoPorOferta(Ofertas.sesion(), b).size());
  }

  @Test
  void sinIntervalosDeOfertaSeUsanLosDelTipoYLuegoLosGenerales() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    // This offer gets no intervals of its own, so lookups fall through to the type and then to the
    // general level.
    Map creada = Ofertas.crear();
    Map t1 = intervalo("1", "5", "2", "3");
    t1.put("CAM_OFE_TIP_OFE", "T29");
    f.altaIntervaloCVsPorPuestoPorTipoOfe(Ofertas.sesion(), t1);
    Map t2 = intervalo("6", "8", "5", "6");
    t2.put("CAM_OFE_TIP_OFE", "T29");
    assertEquals(2, f.altaIntervaloCVsPorPuestoPorTipoOfe(Ofertas.sesion(), t2).size());
    // Raising t2's maximum from 6 to 8 makes seven posts yield 5/8.
    t2.put("CAM_OFE_VAL_MAX_CVS_PER", "8");
    f.modificarIntervaloCVsPorPuestoPorTipoOfe(Ofertas.sesion(), t2);
    Map g = intervalo("9001", "9003", "10", "20");
    f.altaIntervaloCVsPorPuesto(Ofertas.sesion(), g);
    g.put("CAM_OFE_VAL_MIN_CVS_PER", "11");
    // The general modification carries CAM_OFE_RAN_PUE_GES_DES as well; the returned list holds
    // one row, now 11/20.
    g.put("CAM_OFE_RAN_PUE_GES_DES", "9000");
    List generales = f.modificarIntervaloCVsPorPuesto(Ofertas.sesion(), g);
    assertEquals(1, generales.size());
    assertEquals("11/20", minMax((Map) generales.get(0)));

    // by the triple, which getIntervaloCurriculums resolves itself
    Map datos = new HashMap();
    datos.put("CAM_OFE_COD_AUT", creada.get("CAM_OFE_COD_AUT"));
    datos.put("CAM_OFE_ANO_REG", creada.get("CAM_OFE_ANO_REG"));
    datos.put("CAM_OFE_NUM_SEC", creada.get("CAM_OFE_NUM_SEC"));
    datos.put("CAM_OFE_TIP_OFE", "T29");
    datos.put("CAM_OFE_NUM_PUE_OFE", "7");
    // Seven posts lie within T29's range 6..8, giving 5/8; 9002 lies beyond both type ranges and
    // falls to the general range 9001..9003.
    assertEquals("5/8", minMax(f.getIntervaloCurriculums(Ofertas.sesion(), datos)));
    datos.put("CAM_OFE_NUM_PUE_OFE", "9002");
    assertEquals("11/20", minMax(f.getIntervaloCurriculums(Ofertas.sesion(), datos)));
    datos.put("CAM_OFE_NUM_PUE_OFE", "9999");
    // 9999 matches no range at any level, giving an empty map rather than an exception.
    assertEquals(new HashMap(), f.getIntervaloCurriculums(Ofertas.sesion(), datos));

    // Deleting t1 leaves t2; borrarTodo clears the type, and deleting g leaves no general rows.
    assertEquals(1, f.borrarIntervaloCVsPorPuestoPorTipoOfe(Ofertas.sesion(), t1).size());
    assertEquals(0, f.borrarTodoIntervaloCVsPorPuestoPorTipoOfe(Ofertas.sesion(), t2).size());
    assertEquals(0, f.borrarIntervaloCVsPorPuesto(Ofertas.sesion(), g).size());
  }
}
