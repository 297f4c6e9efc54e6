/*
 * Tests the offer facade's inbound exchange with SEPE: levelling a new offer, taking an inbound
 * modification, refusing indicators that are not ahead, and checking an offer for coverage.
 * comunicacion builds a message from an offer's triple key and level indicators, and niveles reads
 * indicators 01 to 09 back as one string. nivelada creates an offer and levels every block to 1
 * with 3 posts, so each test starts from a known "111111111". Several fields are joined into one
 * string per assertion, so a single comparison checks them together.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class SincronizacionTest
{
  /** A message from SEPE about the offer: its triple and the level indicators given in pairs. */
  static InfoComunicaciones comunicacion(Map oferta, String... indicadores)
  {
    // The three key fields are copied from any Map, so a made-up key for an offer that does not
    // exist works here as well as a created offer.
    InfoComunicaciones c = new InfoComunicaciones();
    for (String k : new String[] {"CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC"})
      c.put(k, oferta.get(k));
    // Indicators come as code/value pairs, so ("00", "9", "01", "2") puts IND_NIV_00=9 and
    // IND_NIV_01=2; an odd count reads past the end of the array and throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < indicadores.length; i += 2)
      c.getIndicadoresNivel().put("IND_NIV_" + indicadores[i], indicadores[i + 1]);
    return c;
  }

  /**
   * Block 00 is left out and blocks 01 to 09 are joined in order; a missing indicator is
   * concatenated as "null", so a gap shows in the expected string.
   */
  static String niveles(InfoComunicaciones c)
  {
    Map n = c.getIndicadoresNivel();
    String s = "";
    for (int i = 1; i <= 9; i++)
      s += n.get("IND_NIV_0" + i);
    return s;
  }

  /** A new offer levelled with SEPE: every block at level 1, with 3 posts. */
  static InfoOfe nivelada() throws Exception
  {
    InfoOfe oferta = Ofertas.crear();
    InfoComunicaciones nivel = comunicacion(oferta, "01", "1", "02", "1", "03", "1", "04", "1",
        "05", "1", "06", "1", "07", "1", "08", "1", "09", "1");
    nivel.put("CAM_OFE_NUM_PUE_OFE", "3");
    nivel.put("CAM_OFE_COD_OCU_PRI", "35101016");
    InfoComunicaciones r = FactoriaOferta.getFachadaOferta().nivelaOfertaInBound(Ofertas.sesion(), nivel, false);
    // Levelling must give no errors and echo back 3 posts, the occupation and nine levels at 1,
    // because the tests compare their results against this starting state.
    assertEquals("[] 3 35101016 111111111", r.getErrores() + " " + r.get("CAM_OFE_NUM_PUE_OFE") + " "
        + r.get("CAM_OFE_COD_OCU_PRI") + " " + niveles(r));
    return oferta;
  }

  @Test
  void laModificacionInboundLlegaALaOfertaYSubeSuNivel() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = nivelada();
    // the sum of the levels held (9), block 01 one level ahead; block 03's data is not taken
    // inbound, but its level is kept as SEPE sends it
    InfoComunicaciones mod = comunicacion(oferta, "00", "9", "01", "2", "03", "7");
    mod.put("CAM_OFE_NUM_PUE_OFE", "4");
    mod.put("CAM_OFE_COD_OCU_PRI", "99999999");
    // Block 00 carries 9, which is the nine levels at 1 added up, and block 01 is one level ahead,
    // so the modification is accepted.
    InfoComunicaciones r = f.modificaOfertaInBound(Ofertas.sesion(), mod);
    assertEquals("[] 4", r.getErrores() + " " + r.get("CAM_OFE_NUM_PUE_OFE"));

    InfoOfe leida = f.getOfertaGestion(Ofertas.sesion(), (String) oferta.get("CAM_OFE_IDE_OFE_BDA"));
    // The posts sent (4) are written, but the occupation sent (99999999) does not replace
    // 35101016.
    assertEquals("4 35101016", leida.get("CAM_OFE_NUM_PUE_OFE") + " " + leida.get("CAM_OFE_COD_OCU_PRI"));
    // "217111111" traced: block 01 is at 2 as sent, block 03 is at 7 as SEPE sent it, and the
    // other seven blocks are still 1.
    assertEquals("217111111", niveles(f.obtenerIndicadoresNivelSispe(Ofertas.sesion(), comunicacion(oferta))));
  }

  @Test
  void conIndicadoresQueNoVanPorDelanteNadaSeEscribe() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = nivelada();
    // Neither message is ahead: the first gives a sum of 8 against the 9 held, and the second
    // sends block 01 at 1, which equals the level held. The test expects both to be refused.
    for (InfoComunicaciones mod : Arrays.asList(comunicacion(oferta, "00", "8", "01", "2"),
        comunicacion(oferta, "00", "9", "01", "1")))
    {
      mod.put("CAM_OFE_NUM_PUE_OFE", "5");
      assertEquals(Collections.singletonList("INDICADORES_DIFERENTES"), f.modificaOfertaInBound(Ofertas.sesion(), mod).getErrores());
    }
    // With its flag true, levelling refuses indicators that are not ahead, just as the
    // modification does.
    InfoComunicaciones nivel = comunicacion(oferta, "00", "9", "01", "1");
    assertEquals(Collections.singletonList("INDICADORES_DIFERENTES"),
        f.nivelaOfertaInBound(Ofertas.sesion(), nivel, true).getErrores());
    // After every refusal the SEPE view still shows 3 posts and all levels at 1, which proves that
    // none of the refused calls wrote anything.
    InfoComunicaciones datos = f.obtenerDatosSispe(Ofertas.sesion(), comunicacion(oferta));
    assertEquals("3 111111111", datos.get("CAM_OFE_NUM_PUE_OFE") + " " + niveles(datos));

    assertEquals(Collections.singletonList("OFE0002"), f.obtenerIndicadoresNivelSispe(Ofertas.sesion(),
        comunicacion(Map.of("CAM_OFE_COD_AUT", "09", "CAM_OFE_ANO_REG", "1999", "CAM_OFE_NUM_SEC", "999999"))).getErrores());
  }

  @Test
  void laCoberturaCompruebaLaUagLaOfertaYSuSituacion() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe oferta = Ofertas.crear(); // state 4, situation 01
    InfoComunicaciones c = comunicacion(oferta, "00", "0");
    c.put("CAM_OFE_UAG_GES", "0908001"); // Barcelona, in community 09: inscribed
    c.put("CAM_OFE_COD_SIT_OFE", "01");
    c.put("CAM_OFE_NUM_PUE_CUB", "1");
    InfoComunicaciones r = f.comprobarOfertaCobertura(Ofertas.sesion(), c);
    // The test expects no errors, 01 as the new situation, one post covered and 2 posts offered.
    assertEquals("[] 01 1 2", r.getErrores() + " " + r.get("CAM_OFE_COD_SIT_OFE_NUE") + " "
        + r.get("CAM_OFE_NUM_PUE_CUB") + " " + r.get("CAM_OFE_NUM_PUE_OFE"));

    // The same message is reused with only the situation changed, so this is the only cause of the
    // validation error.
    c.put("CAM_OFE_COD_SIT_OFE", "06"); // only from 03, 04 or 05
    assertEquals(Collections.singletonList("ERROR OFERTA VALIDACION"), f.comprobarOfertaCobertura(Ofertas.sesion(), c).getErrores());
    c = comunicacion(oferta);
    c.put("CAM_OFE_UAG_GES", "2828001"); // Madrid: not inscribed, and sends block 02
    assertEquals(Collections.singletonList("ERROR_COHERENCIA_DATOS"), f.comprobarOfertaCobertura(Ofertas.sesion(), c).getErrores());

    Map otra = Map.of("CAM_OFE_COD_AUT", "09", "CAM_OFE_ANO_REG", "1999", "CAM_OFE_NUM_SEC", "999999");
    // An unknown offer with no UAG gives OFE0003, while the same unknown key with an inscribed UAG
    // gives OFE0002. This shows the UAG is checked before the offer is looked up.
    assertEquals(Collections.singletonList("OFE0003"), f.comprobarOfertaCobertura(Ofertas.sesion(), comunicacion(otra)).getErrores());
    c = comunicacion(otra);
    c.put("CAM_OFE_UAG_GES", "0908001");
    assertEquals(Collections.singletonList("OFE0002"), f.comprobarOfertaCobertura(Ofertas.sesion(), c).getErrores());
  }
}
