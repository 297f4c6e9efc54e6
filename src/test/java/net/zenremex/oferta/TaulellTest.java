/*
 * Tests the taulell record kept for an offer: insert, the existence check by triple key, modify,
 * read, and a report over a list of offer ids. As the tests expect, existeTaulell returns the
 * offer's sequence once a record exists, "-1" when the offer has none, and "-2" when the offer is
 * unknown. getTaulell on an offer with no record gives values drawn from the offer itself.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class TaulellTest
{
  /**
   * Gives the key in the order the facade calls take it: autonomous code, year, sequence.
   */
  static String[] triple(Map o)
  {
    return new String[] {(String) o.get("CAM_OFE_COD_AUT"), (String) o.get("CAM_OFE_ANO_REG"),
        (String) o.get("CAM_OFE_NUM_SEC")};
  }

  @Test
  void elTaulellSeGuardaSeModificaYSeLee() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    InfoOfe uno = Ofertas.crear(), dos = Ofertas.crear();
    String[] t = triple(uno);
    // The offer exists but has no record yet, hence "-1".
    assertEquals("-1", f.existeTaulell(Ofertas.sesion(), t[0], t[1], t[2]));

    HashMap taulell = new HashMap();
    taulell.put("CAM_OFE_IDE_OFE_BDA", uno.get("CAM_OFE_IDE_OFE_BDA"));
    taulell.put("CAM_OFE_TAU_OCU", "Cuiner");
    taulell.put("CAM_OFE_TAU_OCU_IND_OFE", "N");
    taulell.put("CAM_OFE_TAU_TAREA", "Menus");
    f.insertaOfertaTaulell(Ofertas.sesion(), taulell);
    HashMap otro = new HashMap();
    otro.put("CAM_OFE_IDE_OFE_BDA", dos.get("CAM_OFE_IDE_OFE_BDA"));
    // The second record is inserted with only the offer id, so it carries none of the other
    // fields.
    f.insertaOfertaTaulell(Ofertas.sesion(), otro);
    assertEquals(uno.get("CAM_OFE_IDE_OFE_BDA"), f.existeTaulell(Ofertas.sesion(), t[0], t[1], t[2]));

    taulell.put("CAM_OFE_TAU_TAREA", "Menus i postres");
    f.modificaOfertaTaulell(Ofertas.sesion(), taulell);
    // Only the task was changed; the occupation and indicator read back are the ones first
    // inserted.
    Map leido = f.getTaulell(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION").getTaulell();
    assertEquals("Cuiner N Menus i postres", leido.get("CAM_OFE_TAU_OCU") + " "
        + leido.get("CAM_OFE_TAU_OCU_IND_OFE") + " " + leido.get("CAM_OFE_TAU_TAREA"));

    // the report: of the three offers asked for, the two on the board
    HashMap param = new HashMap();
    param.put("CAM_OFE_IDE_OFE_BDA", Arrays.asList(uno.get("CAM_OFE_IDE_OFE_BDA"),
        dos.get("CAM_OFE_IDE_OFE_BDA"), Ofertas.crear().get("CAM_OFE_IDE_OFE_BDA")));
    // The third offer was never given a record, so only two rows come back: uno's, with its triple
    // filled in, and then dos's.
    List informe = f.getInformeTaulell(Ofertas.sesion(), "OFE", "GESTION", param);
    assertEquals(2, informe.size());
    assertEquals(Arrays.asList(t[0], t[1], t[2]), Arrays.asList(triple((Map) informe.get(0))));
    assertEquals(dos.get("CAM_OFE_IDE_OFE_BDA"), ((Map) informe.get(1)).get("CAM_OFE_IDE_OFE_BDA"));
  }

  @Test
  void sinTaulellSeLeeElQueSaleDeLaOferta() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    String[] t = triple(Ofertas.crear());
    Map leido = f.getTaulell(Ofertas.sesion(), t[0], t[1], t[2], "OFE", "GESTION").getTaulell();
    // With no stored record, the values come from the offer: occupation 35101015, contract type 1
    // and indicator S.
    assertEquals("35101015 1 S", leido.get("CAM_OFE_TAU_OCU") + " " + leido.get("CAM_OFE_TAU_TIPO_CONTR")
        + " " + leido.get("CAM_OFE_TAU_OCU_IND_OFE"));
    assertEquals("-2", f.existeTaulell(Ofertas.sesion(), "09", "1999", "999999"));
  }
}
