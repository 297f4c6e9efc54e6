/*
 * Tests two bulk operations of the offer facade. The first moves an employer's offers from one
 * code to another. The second switches the block-activation flag in the ordering criteria of the
 * offers. Each test creates its own offers with the shared session and runs the bulk call. It then
 * reads every offer back, or compares keys made of the database id plus authority/year/sequence,
 * so the order of the results does not matter.
 */
package net.zenremex.oferta;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.obj.InfoCritOrde;
import net.obj.InfoEpl;
import net.obj.InfoOfe;

import org.junit.jupiter.api.Test;

class MasivaTest
{
  /**
   * Creates a new offer of company 100 for the given employer, as setDatosIniciales returns it;
   * unlike Ofertas.crear, it does not check the errors.
   */
  static InfoOfe crear(String empleador) throws Exception
  {
    InfoOfe nueva = Ofertas.datosNueva();
    nueva.put("CAM_OFE_IDE_EPL", empleador);
    return FactoriaOferta.getFachadaOferta().setDatosIniciales(Ofertas.sesion(), nueva);
  }

  static InfoEpl empleador(String codigo)
  {
    InfoEpl epl = new InfoEpl();
    epl.put("CAM_EPL_COD", codigo);
    return epl;
  }

  @Test
  void elCodigoProvisionalDelEmpleadorPasaAlDefinitivoEnSusOfertas() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    // Creates two offers of employer 290 and one of 200; the 200 offer is the control that must
    // not move.
    InfoOfe uno = crear("290"), dos = crear("290"), otra = crear("200");
    // The result has one map per moved offer, so the keys built from it must match exactly the
    // keys of uno and dos.
    List<Map<String, String>> cambiadas = f.modificarEmplCodCambioCC(Ofertas.sesion(), empleador("290"), empleador("291"));
    List<String> ids = new ArrayList<>();
    for (Map<String, String> m : cambiadas)
      ids.add(m.get("CAM_OFE_IDE_OFE_BDA") + " " + m.get("CAM_OFE_COD_AUT") + "/" + m.get("CAM_OFE_ANO_REG") + "/" + m.get("CAM_OFE_NUM_SEC"));
    List<String> esperadas = new ArrayList<>();
    for (InfoOfe o : new InfoOfe[] {uno, dos})
      esperadas.add(o.get("CAM_OFE_IDE_OFE_BDA") + " " + o.get("CAM_OFE_COD_AUT") + "/" + o.get("CAM_OFE_ANO_REG") + "/" + o.get("CAM_OFE_NUM_SEC"));
    // A null comparator sorts in natural order, because the order of the returned list is not part
    // of the check.
    ids.sort(null);
    esperadas.sort(null);
    assertEquals(esperadas, ids);

    for (InfoOfe o : new InfoOfe[] {uno, dos, otra})
    {
      InfoOfe leida = f.getOfertaGestion(Ofertas.sesion(), (String) o.get("CAM_OFE_IDE_OFE_BDA"));
      // Each moved offer must read back as employer 291 with that employer's sequence value, while
      // otra keeps employer 200 and its own.
      assertEquals(o == otra ? "200 1000200" : "291 1000291", leida.get("CAM_OFE_IDE_EPL") + " " + leida.get("CAM_EPL_NUM_SEC"));
    }
    // A repeat call with the same codes finds no offer left on 290, so it returns an empty list.
    assertEquals(0, f.modificarEmplCodCambioCC(Ofertas.sesion(), empleador("290"), empleador("291")).size());
  }

  @Test
  void laActivacionDeBloqueosLlegaALosCriteriosDeTodasLasOfertas() throws Exception
  {
    EJBFachadaOferta f = FactoriaOferta.getFachadaOferta();
    List<InfoOfe> ofertas = Arrays.asList(Ofertas.crear(), Ofertas.crear());
    for (InfoOfe o : ofertas)
    {
      // Each offer gets an ordering row with the block flag N and the occupation flag S, keyed by
      // the offer's database id.
      InfoOfe criterios = new InfoOfe();
      criterios.put("CAM_OFE_IDE_OFE_BDA", o.get("CAM_OFE_IDE_OFE_BDA"));
      InfoCritOrde c = new InfoCritOrde();
      c.put("CAM_OCRO_OCO_ACT_BLQ", "N");
      c.put("CAM_OCRO_OCO_ACT_OCU", "S");
      criterios.put("ORDENACION", c);
      f.insertarCriteriosOrdenacion(Ofertas.sesion(), criterios);
    }
    // The flag is set to S and then back to N, so the test sees it change both ways and leaves the
    // seed value behind.
    for (String activa : new String[] {"S", "N"})
    {
      f.actualizarActivacionBloqueos(Ofertas.sesion(), activa);
      for (InfoOfe o : ofertas)
      {
        Map c = (Map) f.getOfertaSoli(Ofertas.sesion(), (String) o.get("CAM_OFE_COD_AUT"),
            (String) o.get("CAM_OFE_ANO_REG"), (String) o.get("CAM_OFE_NUM_SEC")).get("ORDENACION");
        // Only the block flag follows the call, which names no offer; the occupation flag stays S
        // in both offers.
        assertEquals(activa + " S", c.get("CAM_OCRO_OCO_ACT_BLQ") + " " + c.get("CAM_OCRO_OCO_ACT_OCU"));
      }
    }
  }
}
