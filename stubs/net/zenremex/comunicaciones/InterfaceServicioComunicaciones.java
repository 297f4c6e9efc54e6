package net.zenremex.comunicaciones;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.obj.InfoComunicaciones;

/**
 * Stand-in for the client of the SEPE services over Tuxedo: IOFALTAX (alta), IOFMODIX
 * (modification), IOFCSIMX (change of situation), IOFDIFUX (state and EURES diffusion), and the
 * queries. A small SEPE in memory, shared by all instances in the JVM: it keeps the offers it is
 * sent, keyed by CAM_OFE_COD_AUT, CAM_OFE_ANO_REG and CAM_OFE_NUM_SEC, with their level indicators
 * IND_NIV_01..09 (all "1" at the alta; a change of situation raises IND_NIV_02, a EURES diffusion
 * IND_NIV_08), and answers from what it holds. Changes and diffusions are only taken when the
 * indicators sent are SEPE's own. Refusals are errors in the returned InfoComunicaciones: OFE0002
 * (offer not held), OFERTA_YA_EXISTE, INDICADORES_DIFERENTES, SERVICIO_NO_RESPONDE (service down,
 * see SicasWatchDog).
 */
public class InterfaceServicioComunicaciones
{
  private static final Map OFERTAS = new HashMap();

  /** An offer is a duplicate of a held one in situation 03, 04 or 05 with these same values. */
  private static final String[] CAMPOS_DUPLICADA = {"EMPRESARIO_COMUNICACIONES",
    "CAM_OFE_COD_OCU_PRI", "CAM_OFE_NIV_PRO_PRI", "CAM_OFE_MUN_UBI", "CAM_OFE_TIP_REL_CON"};
  private static final List EN_GESTION = Arrays.asList("03", "04", "05");

  private static class Oferta
  {
    Map datos;
    Map niveles = new HashMap();
    Map difusionEstatal;
    Map difusionEures;
  }

  /**
   * Registers the offer. With forzarAlta other than "S", an offer that duplicates held ones is not
   * registered: the answer gives their number (CAM_OFE_NUM_OFE_DUP) and their data
   * (AGR_OFE_LIS_OFE_DUP).
   */
  public InfoComunicaciones altaOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom, String forzarAlta)
  {
    InfoComunicaciones respuesta = respuesta(infoCom);
    synchronized (OFERTAS)
    {
      if (!SicasWatchDog.servicioDisponible("IOFALTAX"))
        respuesta.addError("SERVICIO_NO_RESPONDE");
      else if (OFERTAS.containsKey(clave(infoCom)))
        respuesta.addError("OFERTA_YA_EXISTE");
      else
      {
        List duplicadas = new ArrayList();
        for (Iterator it = OFERTAS.values().iterator(); !"S".equals(forzarAlta) && it.hasNext();)
        {
          Map datos = ((Oferta) it.next()).datos;
          if (duplicada(datos, infoCom))
            duplicadas.add(copia(datos));
        }
        respuesta.put("CAM_OFE_NUM_OFE_DUP", String.valueOf(duplicadas.size()));
        if (duplicadas.isEmpty())
        {
          Oferta oferta = new Oferta();
          oferta.datos = (Map) copia(infoCom);
          for (int i = 1; i <= 9; i++)
            oferta.niveles.put("IND_NIV_0" + i, "1");
          OFERTAS.put(clave(infoCom), oferta);
          respuesta.setIndicadoresNivel(oferta.niveles);
        }
        else
          respuesta.put("AGR_OFE_LIS_OFE_DUP", duplicadas);
      }
    }
    return respuesta;
  }

  public InfoComunicaciones modificaOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom, Map indicadores)
  {
    InfoComunicaciones respuesta = respuesta(infoCom);
    synchronized (OFERTAS)
    {
      Oferta oferta = admitida("IOFMODIX", infoCom, indicadores, respuesta);
      if (oferta != null)
      {
        oferta.datos.putAll((Map) copia(infoCom));
        respuesta.setIndicadoresNivel(oferta.niveles);
      }
    }
    return respuesta;
  }

  public InfoComunicaciones cambioSituacionManualOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom, Map indicadores)
  {
    InfoComunicaciones respuesta = respuesta(infoCom);
    synchronized (OFERTAS)
    {
      Oferta oferta = admitida("IOFCSIMX", infoCom, indicadores, respuesta);
      if (oferta != null)
      {
        oferta.datos.putAll((Map) copia(infoCom));
        subirNivel(oferta, "IND_NIV_02");
        respuesta.setIndicadoresNivel(oferta.niveles);
      }
    }
    return respuesta;
  }

  /** Records the offer's state diffusion (the data sent). */
  public InfoComunicaciones difusioEstatalOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom, Map indicadores)
  {
    InfoComunicaciones respuesta = respuesta(infoCom);
    synchronized (OFERTAS)
    {
      Oferta oferta = admitida("IOFDIFUX", infoCom, indicadores, respuesta);
      if (oferta != null)
      {
        oferta.difusionEstatal = (Map) copia(infoCom);
        respuesta.setIndicadoresNivel(oferta.niveles);
      }
    }
    return respuesta;
  }

  /** Records the offer's EURES diffusion (the data sent). */
  public InfoComunicaciones difusioEuresOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom, Map indicadores)
  {
    InfoComunicaciones respuesta = respuesta(infoCom);
    synchronized (OFERTAS)
    {
      Oferta oferta = admitida("IOFDIFUX", infoCom, indicadores, respuesta);
      if (oferta != null)
      {
        oferta.difusionEures = (Map) copia(infoCom);
        subirNivel(oferta, "IND_NIV_08");
        respuesta.setIndicadoresNivel(oferta.niveles);
      }
    }
    return respuesta;
  }

  /** The offer's data and level indicators. */
  public InfoComunicaciones consultaOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom)
  {
    return consulta(infoCom, 0);
  }

  /** The data of the offer's last state diffusion. */
  public InfoComunicaciones consultaDifusioEstatalOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom)
  {
    return consulta(infoCom, 1);
  }

  /** The data of the offer's last EURES diffusion. */
  public InfoComunicaciones consultaDifusioEuresOferta(InterfaceSesionUsuario iiu, InfoComunicaciones infoCom)
  {
    return consulta(infoCom, 2);
  }

  /**
   * The held offer a change is for, or null with the error in respuesta: the service is down, the
   * offer is not held, or the indicators sent are not SEPE's.
   */
  private Oferta admitida(String servicio, Map infoCom, Map indicadores, InfoComunicaciones respuesta)
  {
    Oferta oferta = (Oferta) OFERTAS.get(clave(infoCom));
    if (!SicasWatchDog.servicioDisponible(servicio))
      respuesta.addError("SERVICIO_NO_RESPONDE");
    else if (oferta == null)
      respuesta.addError("OFE0002");
    else if (!mismosNiveles(oferta.niveles, indicadores))
      respuesta.addError("INDICADORES_DIFERENTES");
    else
      return oferta;
    return null;
  }

  private static void subirNivel(Oferta oferta, String nivel)
  {
    oferta.niveles.put(nivel, String.valueOf(Long.parseLong((String) oferta.niveles.get(nivel)) + 1));
  }

  private InfoComunicaciones consulta(InfoComunicaciones infoCom, int que)
  {
    InfoComunicaciones respuesta = respuesta(infoCom);
    synchronized (OFERTAS)
    {
      Oferta oferta = (Oferta) OFERTAS.get(clave(infoCom));
      if (oferta == null)
      {
        respuesta.addError("OFE0002");
        return respuesta;
      }
      Map datos = que == 0 ? oferta.datos : que == 1 ? oferta.difusionEstatal : oferta.difusionEures;
      if (datos != null)
        respuesta.putAll((Map) copia(datos));
      if (que == 0)
        respuesta.setIndicadoresNivel(oferta.niveles);
    }
    return respuesta;
  }

  private static InfoComunicaciones respuesta(Map infoCom)
  {
    InfoComunicaciones respuesta = new InfoComunicaciones();
    respuesta.put("CAM_OFE_COD_AUT", infoCom.get("CAM_OFE_COD_AUT"));
    respuesta.put("CAM_OFE_ANO_REG", infoCom.get("CAM_OFE_ANO_REG"));
    respuesta.put("CAM_OFE_NUM_SEC", infoCom.get("CAM_OFE_NUM_SEC"));
    return respuesta;
  }

  private static String clave(Map infoCom)
  {
    return infoCom.get("CAM_OFE_COD_AUT") + "/" + infoCom.get("CAM_OFE_ANO_REG") + "/" + infoCom.get("CAM_OFE_NUM_SEC");
  }

  private static boolean duplicada(Map tenida, Map nueva)
  {
    if (!EN_GESTION.contains(tenida.get("CAM_OFE_COD_SIT_OFE")))
      return false;
    for (int i = 0; i < CAMPOS_DUPLICADA.length; i++)
    {
      Object valor = tenida.get(CAMPOS_DUPLICADA[i]);
      if (valor == null || !valor.equals(nueva.get(CAMPOS_DUPLICADA[i])))
        return false;
    }
    return true;
  }

  private static boolean mismosNiveles(Map niveles, Map enviados)
  {
    for (int i = 1; i <= 9; i++)
    {
      Object enviado = enviados == null ? null : enviados.get("IND_NIV_0" + i);
      try
      {
        if (enviado == null || new BigDecimal(enviado.toString().trim())
            .compareTo(new BigDecimal((String) niveles.get("IND_NIV_0" + i))) != 0)
          return false;
      }
      catch (NumberFormatException e)
      {
        return false;
      }
    }
    return true;
  }

  /** A copy of nested maps and lists, so that SEPE's data is not shared with the caller's. */
  private static Object copia(Object valor)
  {
    if (valor instanceof Map)
    {
      HashMap copia = new HashMap();
      for (Iterator it = ((Map) valor).entrySet().iterator(); it.hasNext();)
      {
        Map.Entry e = (Map.Entry) it.next();
        copia.put(e.getKey(), copia(e.getValue()));
      }
      return copia;
    }
    if (valor instanceof List)
    {
      ArrayList copia = new ArrayList();
      for (Iterator it = ((List) valor).iterator(); it.hasNext();)
        copia.add(copia(it.next()));
      return copia;
    }
    return valor;
  }
}
