/*
 * Runs two bulk offer updates, each on a connection obtained with getConnectionTX.
 * actualizarActivacionBloqueos changes the blocking-activation setting through OfertaModificacion,
 * then reads offer identifiers on the same connection, and closes it through UtilidadesDatos in a
 * finally block. modificarEplCodOfertas calls PKG_OFER.MODIFICAR_EPL_COD_OFERTAS with the old and
 * new employer code plus audit date and user, and returns the cursor rows as maps.
 */
package net.zenremex.oferta.local;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.oferta.util.UtilidadesDatos;
import net.servidor.util.UtilsServidor;
import net.util.datos.DefaultFactoriaMap;
import net.util.datos.UtilesConsultas;

import oracle.jdbc.OracleTypes;

import org.apache.log4j.Logger;

public class OfertaModificacionMasiva extends Oferta
{
	static Logger logger = Logger.getLogger(OfertaModificacionMasiva.class.getName());

	
	
	//Modificación de Ofertas (activación/desactivación de bloqueos)
	public void actualizarActivacionBloqueos(InterfaceSesionUsuario iiu, String activaBloqueos)	throws DatosException
	{
		Connection con = null;
		OfertaModificacion modificacion=new OfertaModificacion();
		UtilidadesDatos util = UtilidadesDatos.getInstancia();
		HashMap auditoria=null;
		boolean correcto = true;
	
		try{
			
			// Uses the getConnectionTX inherited from Oferta, but the connection is closed with
			// UtilidadesDatos.closeConnection below.
			con = getConnectionTX(iiu);

			// 0. Rellenamos la auditoria.
			auditoria=util.rellenarAuditoria(iiu);

			modificacion.modificarActivacionBloqueos(con,activaBloqueos,auditoria);

			// Se recuperan los identificadores de oferta involucrados
			OfertaConsulta consulta = new OfertaConsulta();
			// Runs on the same connection after the update; the result is only written to the
			// debug log.
			ArrayList alIdent = consulta.getOfertasCriteriosOrdenacion(con);
			if(logger.isDebugEnabled()) logger.debug("Los identificadores de oferta involucrados son: "+alIdent);
		}finally{
				try{
					util.closeConnection(con,iiu);
				}catch(Exception e){
					logger.fatal("actualizarActivacionBloqueos Error al finalizar conexion ", e);
					correcto = false;
				}
		}
		// Reached only when the body finished without an exception; if both the body and the close
		// fail, the body's exception propagates and the close error is only logged.
		if(!correcto){
  			  throw new DatosException("Error al cerrar la conexion en OfertaModificacionMasiva.actualizarActivacionBloqueos");
		}

	}
	
    /**
       Sustituye el código de empleador de las ofertas mediante PKG_OFER.MODIFICAR_EPL_COD_OFERTAS
       y devuelve las ofertas afectadas.
     */
    public List<Map<String, String>> modificarEplCodOfertas(InterfaceSesionUsuario iiu, String eplCodOld, String eplCodNew, Map<String, String> auditoria) throws DatosException
    {
        Object retorno = null;

        // try-with-resources closes the connection directly on every exit, instead of through
        // UtilidadesDatos.closeConnection.
        try (Connection conn = UtilidadesDatos.getInstancia().getConnectionTX(iiu))
        {
        
            // The stored function takes old code, new code, AUD_FEC and AUD_USR_ID in this order.
            // A null auditoria throws a NullPointerException, which the SQLException catch does
            // not handle.
            Object[] params = new Object[] { eplCodOld, eplCodNew, auditoria.get("AUD_FEC"), auditoria.get("AUD_USR_ID") };
            Map<String,String> equivalenciaCampos = new HashMap<String, String>();
            equivalenciaCampos.put("OFE_SEC", "CAM_OFE_IDE_OFE_BDA");
            equivalenciaCampos.put("CMA_COD", "CAM_OFE_COD_AUT");
            equivalenciaCampos.put("OFE_ANO", "CAM_OFE_ANO_REG");
            equivalenciaCampos.put("OFE_NUM_SEC", "CAM_OFE_NUM_SEC");
        
            retorno = UtilesConsultas.getInstancia().functionExecute(
                conn,
                OracleTypes.CURSOR,
                "PKG_OFER.MODIFICAR_EPL_COD_OFERTAS",
                params,
                equivalenciaCampos,
                new DefaultFactoriaMap(),
                new HashMap<>());
        }
        catch (SQLException e) {
          // SQLExceptions, including one thrown while closing the connection, are converted by
          // UtilsServidor.traduceException.
          throw UtilsServidor.traduceException(e, logger);
        }
      return (List)retorno;
    }
}
