/*
 * Fetches an offer's data, or its Eures or state dissemination data, from
 * InterfaceServicioComunicaciones, keyed by comunidad, anyo and numero under CAM_OFE_COD_AUT,
 * CAM_OFE_ANO_REG and CAM_OFE_NUM_SEC. Each query method first asks UtilesReglas.conexionTuxedo()
 * whether the link is on; when it is off, it returns an InfoOfe holding just those three keys plus
 * the error "TUXEDO DESACTIVADO" rather than throwing. The overloads taking a session also need
 * non-null modulo and proceso and a passing privilege check, and turn any exception into a
 * DatosException.
 */
package net.zenremex.oferta.local;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.comunicaciones.InterfaceServicioComunicaciones;
import net.obj.InfoComunicaciones;
import net.obj.InfoOfe;
import net.util.comunes.UtilesReglas;

import org.apache.log4j.Logger;

/**
 * Este Bean sirve para gestionar la consultas que piden datos de ofertas alojadas en otros sistemas distribuidos.
 */
public class OfertaConsultaRemoto extends OfertaRemoto
{
  static Logger logger = Logger.getLogger(OfertaConsultaRemoto.class.getName());
	
  /**
   * The session given here is the one every remote call in this class is made with.
   */
  public OfertaConsultaRemoto(InterfaceSesionUsuario isu){
  	super(isu);
  }

  /**
   * Unlike the overloads taking a session, this one does no privilege check and has no catch
   * block, so anything the remote service throws reaches the caller unchanged.
   */
  public InfoOfe consultaOferta(String comunidad,String anyo,String numero) 
      throws DatosException{
    InfoOfe retorno =new InfoOfe();
    boolean conexionTuxedo=UtilesReglas.conexionTuxedo();
    if(conexionTuxedo){
      InfoComunicaciones infoCom=new InfoComunicaciones();
      infoCom.put("CAM_OFE_COD_AUT",comunidad);
      infoCom.put("CAM_OFE_ANO_REG",anyo);
      infoCom.put("CAM_OFE_NUM_SEC",numero);
      InterfaceServicioComunicaciones servCom=new InterfaceServicioComunicaciones();
      // The request map is replaced by the service's reply, and retorno starts empty, so the three
      // keys put above end up in the result only if the reply carries them.
      infoCom=servCom.consultaOferta(isu,infoCom);
      retorno.putAll(infoCom);
    }else{
      retorno.put("CAM_OFE_COD_AUT",comunidad);
      retorno.put("CAM_OFE_ANO_REG",anyo);
      retorno.put("CAM_OFE_NUM_SEC",numero);
      // The caller gets the identifying keys plus an error entry instead of an exception.
      retorno.addError("TUXEDO DESACTIVADO");
    }
    return retorno;
  }
  
  /**
	 * <p>consultaOferta</p>
	 * Invoca a <code>net.zenremex.comunicaciones.InterfaceServicioComunicaciones.consultaOferta</code>
	 * @param comunidad CAM_OFE_COD_AUT 
	 * @param anyo CAM_OFE_ANO_REG 
	 * @param numero CAM_OFE_NUM_SEC 
     * @throws DatosException
	 * @return InfoOfe
	 */
	public InfoOfe consultaOferta(InterfaceSesionUsuario isu,String comunidad, String anyo, String numero, String modulo, String proceso) throws DatosException{
		
		InfoOfe retorno =new InfoOfe();
    try{
		  boolean conexionTuxedo=UtilesReglas.conexionTuxedo();
		  if(conexionTuxedo){
				// A null modulo or proceso skips puedeConsultarDatosSepe and lands in the "NO HAY
				// PRIVILEGIOS" branch. The check uses the isu argument, while the call below uses
				// the session stored by the constructor.
				if (proceso != null && modulo != null && isu.puedeConsultarDatosSepe( modulo, proceso) ){
				    InfoComunicaciones infoCom=new InfoComunicaciones();
				    infoCom.put("CAM_OFE_COD_AUT",comunidad);
				    infoCom.put("CAM_OFE_ANO_REG",anyo);
				    infoCom.put("CAM_OFE_NUM_SEC",numero);
				    InterfaceServicioComunicaciones servCom=new InterfaceServicioComunicaciones();
				    infoCom=servCom.consultaOferta(this.isu,infoCom);
				    retorno.putAll(infoCom);
				}
				else {
                    // Here the result carries only the error, with none of the three key fields.
                    retorno.addError("NO HAY PRIVILEGIOS");
                }
		  }
		  else{
		    retorno.put("CAM_OFE_COD_AUT",comunidad);
		    retorno.put("CAM_OFE_ANO_REG",anyo);
		    retorno.put("CAM_OFE_NUM_SEC",numero);
		    retorno.addError("TUXEDO DESACTIVADO");
		  }
		}catch(  Exception ex)	{
			logger.error( "consultaOferta Error en la consula remota",ex);
			ex.printStackTrace();
			throw new DatosException("ERROR GENERAL REMOTO");
		}

	    // Reached on both the success path and the error-entry paths, since those return normally.
	    if( logger.isDebugEnabled())logger.debug("La consulta remota devuelve "+retorno );

		return retorno;
	}
    
    /**
     * Same steps as the privileged consultaOferta, differing only in calling
     * consultaDifusioEuresOferta; its error log is labelled consultaOferta.
     */
    public InfoOfe consultaDifusioEures(InterfaceSesionUsuario isu,
        String comunidad, String anyo,
        String numero, String modulo, String proceso) throws DatosException {
        InfoOfe retorno =new InfoOfe();
        try {
            boolean conexionTuxedo=UtilesReglas.conexionTuxedo();
            if(conexionTuxedo) {
                        if (proceso != null && modulo != null && isu.puedeConsultarDatosSepe( modulo, proceso) ){
                            InfoComunicaciones infoCom=new InfoComunicaciones();
                            infoCom.put("CAM_OFE_COD_AUT",comunidad);
                            infoCom.put("CAM_OFE_ANO_REG",anyo);
                            infoCom.put("CAM_OFE_NUM_SEC",numero);
                            InterfaceServicioComunicaciones servCom=new InterfaceServicioComunicaciones();
                            infoCom=servCom.consultaDifusioEuresOferta(this.isu,infoCom);
                            retorno.putAll(infoCom);
                        }
                        else {
                            retorno.addError("NO HAY PRIVILEGIOS");
                        }
            } else {
                retorno.put("CAM_OFE_COD_AUT",comunidad);
                retorno.put("CAM_OFE_ANO_REG",anyo);
                retorno.put("CAM_OFE_NUM_SEC",numero);
                retorno.addError("TUXEDO DESACTIVADO");
            }
        } catch(  Exception ex) {
            logger.error( "consultaOferta Error en la consula remota",ex);
            ex.printStackTrace();
            throw new DatosException("ERROR GENERAL REMOTO");
        }
        if( logger.isDebugEnabled())logger.debug("La consulta remota devuelve "+retorno );
        return retorno;
    }

    /**
     * Same flow as the privileged consultaOferta, but asks for the state-level dissemination data
     * of the offer.
     */
    public InfoOfe consultaDifusioEstatal(InterfaceSesionUsuario isu, String comunidad, String anyo, String numero, String modulo, String proceso) throws DatosException {
        InfoOfe retorno =new InfoOfe();
        try {
            boolean conexionTuxedo=UtilesReglas.conexionTuxedo();
            if(conexionTuxedo) {
              if (proceso != null && modulo != null && isu.puedeConsultarDatosSepe( modulo, proceso) ){
                InfoComunicaciones infoCom=new InfoComunicaciones();
                infoCom.put("CAM_OFE_COD_AUT",comunidad);
                infoCom.put("CAM_OFE_ANO_REG",anyo);
                infoCom.put("CAM_OFE_NUM_SEC",numero);
                InterfaceServicioComunicaciones servCom=new InterfaceServicioComunicaciones();
                infoCom=servCom.consultaDifusioEstatalOferta(this.isu,infoCom);
                retorno.putAll(infoCom);
              }
              else {
                retorno.addError("NO HAY PRIVILEGIOS");
              }
            } else {
                retorno.put("CAM_OFE_COD_AUT",comunidad);
                retorno.put("CAM_OFE_ANO_REG",anyo);
                retorno.put("CAM_OFE_NUM_SEC",numero);
                retorno.addError("TUXEDO DESACTIVADO");
            }
        } catch(  Exception ex) {
            logger.error( "consultaDifusioEstatal Error en la consula remota",ex);
            ex.printStackTrace();
            throw new DatosException("ERROR GENERAL REMOTO");
        }

        if( logger.isDebugEnabled())logger.debug("La consulta remota devuelve "+retorno );

        return retorno;
    }
}
