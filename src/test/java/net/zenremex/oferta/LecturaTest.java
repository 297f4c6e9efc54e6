/*
 * Exercises reading an offer through the getOfertaGestion overloads, getOfertaGestionCriterios and
 * getOfertaGestionCompartida. ofertaConListas fills an offer's child tables by direct SQL through
 * helpers shared with ExisteOfertaTest. valores pulls one field out of each row of a list, and
 * clave gives the three visible-key fields in the order the overloads take them. The tests check
 * how stored rows map into lists, and the refusals for scope, state and missing offers. They also
 * check the order in which the InfoOfe overload tries keys and how criteria filter and trim the
 * data.
 */
package net.zenremex.oferta;

import static net.zenremex.oferta.ExisteOfertaTest.estadoYSituacion;
import static net.zenremex.oferta.ExisteOfertaTest.lista;
import static net.zenremex.oferta.ExisteOfertaTest.sesionOtraEntidad;
import static net.zenremex.oferta.ExisteOfertaTest.sql;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.SesionUsuario;

import net.obj.InfoOfe;
import net.zenremex.clases.DatosException;

import org.junit.jupiter.api.Test;

class LecturaTest
{
  /**
   * A new offer with two rows in several of its lists (languages, itineraries, regulated
   * training, services offered and started, state-diffusion history) and two regional
   * diffusions, one of them in force today.
   */
  static InfoOfe ofertaConListas() throws Exception
  {
    InfoOfe o = Ofertas.crear();
    // Every insert below adds two rows for this same ofe_sec, so each statement binds s twice;
    // API_OFER_SEQ supplies the row ids.
    Object s = o.get("CAM_OFE_IDE_OFE_BDA");
    sql("INSERT INTO API_OFER_IDIO_INT (OFE_SEC, IDI_COD, NIVE_LEC_COD) VALUES (?, 'EN', '3'), (?, 'FR', '2')", s, s);
    sql("INSERT INTO API_OFER_ITIN_INT (OFE_SEC, OIT_NUM_SEC, CCAA_MUN_ITI_COD) VALUES (?, API_OFER_SEQ.NEXTVAL, '08019'), (?, API_OFER_SEQ.NEXTVAL, '17079')", s, s);
    sql("INSERT INTO API_OFER_FORM_REGL_INT (OFE_SEC, CCAA_OFRG_TIT_COD) VALUES (?, 'T1'), (?, 'T2')", s, s);
    sql("INSERT INTO API_OFER_SERV_OFRE_INT (OFE_SEC, SRVO_ID, CCAA_SRVO_COD) VALUES (?, API_OFER_SEQ.NEXTVAL, 'S1'), (?, API_OFER_SEQ.NEXTVAL, 'S2')", s, s);
    sql("INSERT INTO API_OFER_SERV_INIC_INT (OFE_SEC, SRVI_ID, CCAA_SRVI_COD) VALUES (?, API_OFER_SEQ.NEXTVAL, 'I1'), (?, API_OFER_SEQ.NEXTVAL, 'I2')", s, s);
    // The later history row is inserted second but is expected first when read.
    sql("INSERT INTO API_HIST_OFER_DIFU_ESTA (OFE_SEC, OFE_DIF_EST_FEC_INI, OFE_DIF_EST_FEC_LIM) VALUES (?, DATE '2024-01-01', DATE '2024-02-01'), (?, DATE '2025-01-01', DATE '2025-02-01')", s, s);
    // The first diffusion lies wholly in the past, while the second runs from yesterday to 30 days
    // ahead, so only the second is in force.
    sql("INSERT INTO API_OFER_DIFU_AUTO_INT (OFE_SEC, ODA_ID, CCAA_ODA_MED_DIF, CCAA_ODA_FEC_INI, CCAA_ODA_FEC_FIN) VALUES (?, API_OFER_SEQ.NEXTVAL, '1', DATE '2020-01-01', DATE '2020-02-01'), (?, API_OFER_SEQ.NEXTVAL, '2', CURRENT_DATE - 1, CURRENT_DATE + 30)", s, s);
    return o;
  }

  /** The values of one field across the rows of a list. */
  static List valores(Object filas, String campo)
  {
    // filas must be a List of Maps: a null value fails with a NullPointerException and another
    // type with a ClassCastException.
    List res = new ArrayList();
    for (Object fila : (List) filas)
      res.add(((Map) fila).get(campo));
    return res;
  }

  static String[] clave(InfoOfe o)
  {
    return new String[] {(String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"), (String) o.get("CAM_OFE_NUM_SEC")};
  }

  @Test
  void laOfertaSeLeeConTodasSusListas() throws Exception
  {
    String sec = (String) ofertaConListas().get("CAM_OFE_IDE_OFE_BDA");
    InfoOfe l = FactoriaOferta.getFachadaOferta().getOfertaGestion(Ofertas.sesion(), sec);
    assertTrue(l.getErrores().isEmpty(), l.getErrores().toString());
    assertEquals(sec, l.get("CAM_OFE_IDE_OFE_BDA"));
    assertEquals(Arrays.asList("EN", "FR"), valores(l.get("AGR_OFE_DAT_IDI"), "CAM_OFE_COD_IDI"));
    assertEquals(Arrays.asList("3", "2"), valores(l.get("AGR_OFE_DAT_IDI"), "CAM_OFE_NIV_LEC"));
    assertEquals(Arrays.asList("08019", "17079"), valores(l.get("AGR_OFE_DAT_UBI_ITI"), "CAM_OFE_MUN_ITI"));
    assertEquals(Arrays.asList("T1", "T2"), valores(l.get("AGR_OFE_DAT_TIT"), "CAM_OFE_COD_TIT"));
    assertEquals(Arrays.asList("S1", "S2"), valores(l.get("AGR_OFE_SER_OFR"), "CAM_OFE_COD_SER_OFR"));
    assertEquals(Arrays.asList("I1", "I2"), valores(l.get("AGR_OFE_SER_INI"), "CAM_OFE_COD_SER_INI"));
    // The history comes back newest first, the reverse of insertion, while the other lists keep
    // insertion order.
    assertEquals(Arrays.asList("01/01/2025 00:00:00", "01/01/2024 00:00:00"),
        valores(l.get("AGR_OFE_HIS_DIF_EST"), "CAM_OFE_FEC_INI_HIS_DIF_EST"));
    assertEquals(Arrays.asList("1", "2"), valores(l.get("AGR_OFE_DAT_DIF_AUT"), "CAM_OFE_MED_DIF_AUT"));
    // the taulell (none stored) is built from the offer's own data
    Map taulell = (Map) l.get("AGR_OFE_TAULELL");
    // With no taulell stored, it takes the offer's main occupation and joins the language codes
    // with ", ".
    assertEquals("35101015", taulell.get("CAM_OFE_TAU_OCU"));
    assertEquals("EN, FR", taulell.get("CAM_OFE_TAU_IDIOMA"));
    assertEquals("1", l.getIndicadoresNivel().get("SICAS_25"));
  }

  /** The visible-key overloads: the user's scope, the states allowed, only the diffusions in force. */
  @Test
  void porClaveVisibleConAmbitoEstadosYDifusionesVigentes() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe o = ofertaConListas();
    String[] c = clave(o);
    // The plain overload returns both diffusions, while the form with true returns only the one in
    // force, medium "2".
    InfoOfe l = f.getOfertaGestion(Ofertas.sesion(), c[0], c[1], c[2], "OFE", "GESTION");
    assertEquals(o.get("CAM_OFE_IDE_OFE_BDA"), l.get("CAM_OFE_IDE_OFE_BDA"));
    assertEquals(2, ((List) l.get("AGR_OFE_DAT_DIF_AUT")).size());
    l = f.getOfertaGestion(Ofertas.sesion(), c[0], c[1], c[2], true, "OFE", "GESTION");
    assertEquals(Arrays.asList("2"), valores(l.get("AGR_OFE_DAT_DIF_AUT"), "CAM_OFE_MED_DIF_AUT"));

    // A session of another entity is refused with an error in the result and no offer data, rather
    // than an exception.
    l = f.getOfertaGestion(sesionOtraEntidad(), c[0], c[1], c[2], "OFE", "GESTION", false);
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), l.getErrores());
    assertNull(l.get("CAM_OFE_IDE_OFE_BDA"));

    // The allowed states "2" and "3" exclude the new offer's state, giving OFE0002.
    assertEquals(Arrays.asList("OFE0002"), f.getOfertaGestion(Ofertas.sesion(), c[0], c[1], c[2], lista("2", "3"), "OFE", "GESTION").getErrores());
    // After the state is set to "1", the four-argument overload refuses the offer, but the ofe_sec
    // overload with allowed states ["1"] reads it.
    estadoYSituacion((String) o.get("CAM_OFE_IDE_OFE_BDA"), "1", "01");
    assertEquals(Arrays.asList("OFE0002"), f.getOfertaGestion(Ofertas.sesion(), c[0], c[1], c[2]).getErrores());
    assertEquals("1", f.getOfertaGestion(Ofertas.sesion(), (String) o.get("CAM_OFE_IDE_OFE_BDA"), lista("1")).get("CAM_OFE_EST_OFE"));
    assertEquals(Arrays.asList("OFE0002"), f.getOfertaGestion(Ofertas.sesion(), "99", "1900", "1", "OFE", "GESTION").getErrores());
    assertEquals(Arrays.asList("OFE0002"), f.getOfertaGestion(Ofertas.sesion(), "999999999").getErrores());
  }

  /** Issue 7: a user whose value scope lacks the offer's entity is refused the read (ERADM0291) unless the check is off. */
  @Test
  void laLecturaSeNiegaFueraDelAmbitoDeValores() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    String sec = (String) Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA");
    // The ofe_sec overload throws ERADM0291 outside the value scope; passing false skips that
    // check and returns the data.
    DatosException e = assertThrows(DatosException.class, () -> f.getOfertaGestion(sesionOtraEntidad(), sec));
    assertEquals("ERADM0291", e.getMensaje());
    InfoOfe sinComprobar = f.getOfertaGestion(sesionOtraEntidad(), sec, false);
    assertTrue(sinComprobar.getErrores().isEmpty());
    assertEquals("10", sinComprobar.get("CAM_OFE_ENT_GES_GES"));
  }

  /**
   * A user of entity 20 who sees entity 10's values but has no scope over it for the process reads
   * the offer only through getOfertaGestionCompartida, and only once it is shared with entity 20.
   */
  @Test
  void laGestionCompartidaDaAccesoSinAmbitoPropio() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    // The override narrows the process scope to entity 20, although the value list also holds 10.
    SesionUsuario compartida = new SesionUsuario("2002", "20", "0908002", "OFE", "GESTION", Arrays.asList("10", "20"))
    {
      public List getEntidadesSegunAmbito(String modulo, String proceso)
      {
        return Arrays.asList("20");
      }
    };
    InfoOfe o = Ofertas.crear();
    String[] c = clave(o);
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), f.getOfertaGestionCompartida(compartida, c[0], c[1], c[2], "OFE", "GESTION").getErrores());

    // MERGE makes sure entity 20 exists, whatever earlier tests left behind. A shared-management
    // row follows, then a link to entity 20 made by selecting that row's id.
    sql("MERGE INTO API_OFER_DATA_ADIC_ENTI_GEST (ETG_ID, ETG_COD) KEY (ETG_ID) VALUES (20, 'ETG20')");
    sql("INSERT INTO API_OFER_GEST_COMP (OFE_SEC, OGC_ID) VALUES (?, API_OFER_SEQ.NEXTVAL)", o.get("CAM_OFE_IDE_OFE_BDA"));
    sql("INSERT INTO API_OFER_GEST_COMP_ENTI_GEST (OGC_ID, ETG_ID_GEST) SELECT OGC_ID, '20' FROM API_OFER_GEST_COMP WHERE OFE_SEC = ?", o.get("CAM_OFE_IDE_OFE_BDA"));
    InfoOfe l = f.getOfertaGestionCompartida(compartida, c[0], c[1], c[2], "OFE", "GESTION");
    assertTrue(l.getErrores().isEmpty(), l.getErrores().toString());
    assertEquals(o.get("CAM_OFE_IDE_OFE_BDA"), l.get("CAM_OFE_IDE_OFE_BDA"));
    assertEquals(1, ((List) l.get("AGR_OFE_DAT_GES_COM")).size());
    // Sharing opens only the compartida path; the plain read still refuses this user.
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), f.getOfertaGestion(compartida, c[0], c[1], c[2], "OFE", "GESTION").getErrores());
    assertEquals(Arrays.asList("OFE0002"), f.getOfertaGestionCompartida(compartida, c[0], c[1], c[2], lista("3"), "OFE", "GESTION").getErrores());
  }

  /** The InfoOfe overload looks the offer up by ofe_sec, else the Feina Activa id, else the visible key. */
  @Test
  void laOfertaSeBuscaPorLaPrimeraClaveQueTraiga() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe a = Ofertas.crear(), b = Ofertas.crear();
    // A clock-based id of up to eleven digits, written straight into b's row.
    String idFA = String.valueOf(System.nanoTime() % 100000000000L);
    sql("UPDATE API_OFER_G1_INT SET CCAA_FA_OFE_ID = ? WHERE OFE_SEC = ?", idFA, b.get("CAM_OFE_IDE_OFE_BDA"));
    String[] c = clave(a);
    InfoOfe pedida = new InfoOfe();
    pedida.put("CAM_OFE_COD_AUT", c[0]);
    pedida.put("CAM_OFE_ANO_REG", c[1]);
    pedida.put("CAM_OFE_NUM_SEC", c[2]);
    // With only the triple given, the lookup finds a.
    assertEquals(a.get("CAM_OFE_IDE_OFE_BDA"), f.getOfertaGestion(Ofertas.sesion(), pedida).get("CAM_OFE_IDE_OFE_BDA"));
    pedida.put("CAM_OFE_ID_OFE_FA", idFA);
    // With the FA id added, the lookup finds b, even though the triple still points at a; the FA
    // id wins over the triple.
    assertEquals(b.get("CAM_OFE_IDE_OFE_BDA"), f.getOfertaGestion(Ofertas.sesion(), pedida).get("CAM_OFE_IDE_OFE_BDA"));
    pedida.put("CAM_OFE_IDE_OFE_BDA", a.get("CAM_OFE_IDE_OFE_BDA"));
    // ofe_sec wins over the FA id.
    assertEquals(a.get("CAM_OFE_IDE_OFE_BDA"), f.getOfertaGestion(Ofertas.sesion(), pedida).get("CAM_OFE_IDE_OFE_BDA"));
    pedida = new InfoOfe();
    // An unknown FA id, with no other key, gives OFE0002.
    pedida.put("CAM_OFE_ID_OFE_FA", idFA + "1");
    assertEquals(Arrays.asList("OFE0002"), f.getOfertaGestion(Ofertas.sesion(), pedida).getErrores());
  }

  /** The criteria read: state and situation lists must both match; it gives only the communications data and regulated training. */
  @Test
  void losCriteriosFiltranYLimitanLosDatos() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    String[] c = clave(ofertaConListas());
    Map criterios = new HashMap();
    // The new offer matches state "4" in the list and situation "01". The reply then carries
    // regulated training and company data, but not the languages.
    criterios.put("CAM_OFE_EST_OFE", lista("4", "3"));
    criterios.put("CAM_OFE_COD_SIT_OFE", lista("01"));
    InfoOfe l = f.getOfertaGestionCriterios(Ofertas.sesion(), c[0], c[1], c[2], criterios, "OFE", "GESTION");
    assertTrue(l.getErrores().isEmpty(), l.getErrores().toString());
    assertEquals(Arrays.asList("T1", "T2"), valores(l.get("AGR_OFE_DAT_TIT"), "CAM_OFE_COD_TIT"));
    assertEquals("EMPRESA DE EJEMPLO SL", l.get("CAM_EPR_RAZ_SOC"));
    assertNull(l.get("AGR_OFE_DAT_IDI"));

    // A situation mismatch alone gives EROFE0063, and so does a state mismatch alone.
    criterios.put("CAM_OFE_COD_SIT_OFE", lista("03"));
    assertEquals(Arrays.asList("EROFE0063"), f.getOfertaGestionCriterios(Ofertas.sesion(), c[0], c[1], c[2], criterios, "OFE", "GESTION").getErrores());
    criterios.remove("CAM_OFE_COD_SIT_OFE");
    criterios.put("CAM_OFE_EST_OFE", lista("X"));
    assertEquals(Arrays.asList("EROFE0063"), f.getOfertaGestionCriterios(Ofertas.sesion(), c[0], c[1], c[2], criterios, "OFE", "GESTION").getErrores());
    criterios.remove("CAM_OFE_EST_OFE");
    // With no criteria left, a user of another entity is still refused by scope.
    assertEquals(Arrays.asList("NO HAY PRIVILEGIOS"), f.getOfertaGestionCriterios(sesionOtraEntidad(), c[0], c[1], c[2], criterios, "OFE", "GESTION").getErrores());
  }
}
