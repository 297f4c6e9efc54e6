package net.zenremex.oferta.util;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.zenremex.dao.DAOMensControl;

import org.apache.log4j.Logger;

/**
 * Clase de molturaje de datos.<br>
 * Esta clase proporcionada como una extension
 * de la clase del Net, proporciona metodos de
 * molturaje de datos del entorno java<br>
 * @see net.util.datos.UtilidadesDatos
 */

public class UtilidadesDatos extends net.util.datos.UtilidadesDatos {
	static UtilidadesDatos instancia = null;
	static Logger logger = Logger.getLogger(UtilidadesDatos.class.getName());

	public UtilidadesDatos() {
		// "OFE" is passed to the parent constructor.
		super("OFE");
	}

	/**
	 * Lazily created shared instance; creation is not synchronized.
	 */
	public static UtilidadesDatos getInstancia() {
		if (instancia == null) instancia = new UtilidadesDatos();

		return instancia;
	}

	/**
	 * Funcion de rellenar los campos de auditoria asociados a la conexcion de la
	 * base de datos.
	 * @param iiu Datos de sesion del la transaccion para obtener datos 
	 * relacionado con la auditoria
	 * @return Mapa con los campos rellenos
	 */
	public HashMap rellenarAuditoria(InterfaceSesionUsuario iiu)
	        throws DatosException {
		// Any failure is logged and rethrown as DatosException carrying only the message.
		try {
			Fecha fecha = new Fecha();
			return rellenarAuditoria(iiu, fecha);
		} catch (Exception e) {
			logger.error("rellenarAuditoria " , e);
           throw new DatosException(e.getMessage());
		}
	}

	/**
	 *  Rellena loos datos fechas de la auditoria a Paritr
	 * de la que se le pasa como parámetro.
	 *
	 */
	public HashMap rellenarAuditoria(InterfaceSesionUsuario iiu, Fecha fecha) {
		HashMap auditoria = new HashMap();
		Timestamp fechaSistema = fecha.fecha2Timestamp();

		auditoria.put("AUD_FEC", fechaSistema);
		auditoria.put("AUD_USR_ID", iiu.getIdUsuario());
		// The origin field is always set to null.
		auditoria.put("AUD_CMA_ORI", null);

		return auditoria;
	}

	/**
	 * Adds up the indicator values; each non-null value must be a numeric String or the cast or
	 * parse throws. A null map gives 0.
	 */
	public long sumarIndicadores(Map indicadores) {
		Set llaves = null;
		Iterator itera = null;
		long suma = 0;

		if (indicadores == null) return suma;

		llaves = indicadores.keySet();
		itera = llaves.iterator();

		while (itera.hasNext()) {
			String clave = (String)itera.next();

			if (indicadores.get(clave) != null)
				suma = suma + Long.valueOf((String)indicadores.get(clave)).longValue();
		}

		return suma;
	}

	public boolean asignarCampo(Map destino, String campo, String valor, Set indi) {
	    boolean cambios = true;
	    // Campo String
	    String d = (String)destino.get(campo);
	    String o = valor;
	    
	    if(logger.isDebugEnabled()){
	    	logger.debug("EL campo origen: " + o);
			logger.debug("Y el campo destino: " + d);
	    }
	    // A change is a null/non-null difference or two unequal strings; two nulls or equal
	    // strings count as unchanged and leave indi untouched.
	    if (((d == null) && (o != null)) || ((d != null) && (o == null)) ||
		        (((d != null) && (o != null)) && (!d.equals(o)))) {
			destino.put(campo, o);
			// The Sicas indicator is always added, even if it is null; the second indicator is
			// added only when the field has one.
			String indiNive = IndicadoresNivelOfertaSicas.getIndicadorNivel(campo);
			indi.add(indiNive);
			// Para que se ponga el indicador de modificacion del nuevo id entorno
			if (IndicadoresNivelOferta.getIndicadorNivel(campo) != null) {
				indiNive = IndicadoresNivelOferta.getIndicadorNivel(campo);
				indi.add(indiNive);
			}
		} else
			cambios = false;

		// Fin Campo String

		return cambios;
	}

	/**
	 * Same comparison as above, but the value is taken from origen; both values must be Strings or
	 * the cast throws.
	 */
	public boolean asignarCampo(Map origen, Map destino, String campo, Set indi) {
		boolean cambios = true;
		// Campo String
		String d = (String)destino.get(campo);
		String o = (String)origen.get(campo);

		if (((d == null) && (o != null)) || ((d != null) && (o == null)) ||
		        (((d != null) && (o != null)) && (!d.equals(o)))) {
			destino.put(campo, origen.get(campo));
			String indiNive = IndicadoresNivelOfertaSicas.getIndicadorNivel(campo);
			indi.add(indiNive);
			// Para que se ponga el indicador de modificacion del nuevo id entorno
			if (IndicadoresNivelOferta.getIndicadorNivel(campo) != null) {
				indiNive = IndicadoresNivelOferta.getIndicadorNivel(campo);
				indi.add(indiNive);
			}
		} else
			cambios = false;

		// Fin Campo String

		return cambios;
	}

	/**
	 * Returns true if at least one listed field changed; every field is still compared after the
	 * first change.
	 */
	public boolean asignarCampos(Map origen, Map destino, String[] listaCampo, Set indi) {
		boolean cambios = false;
		String campo = "";
		String indiNive = "";
		String d = null;
		String o = null;

		for (int i = 0; i < listaCampo.length; i++) {
			campo = listaCampo[i];
			d = (String)destino.get(campo);
			o = (String)origen.get(campo);

			if(logger.isDebugEnabled())
				logger.debug(campo + "\t Origen: " + o + "\t Destino: " + d);
			
			if (((d == null) && (o != null)) || ((d != null) && (o == null)) ||
			        (((d != null) && (o != null)) && (!d.equals(o)))) {
				destino.put(campo, origen.get(campo));
				indiNive = IndicadoresNivelOfertaSicas.getIndicadorNivel(campo);
				indi.add(indiNive);
				// Para que se ponga el indicador de modificacion del nuevo id entorno
				if (IndicadoresNivelOferta.getIndicadorNivel(campo) != null) {
					indiNive = IndicadoresNivelOferta.getIndicadorNivel(campo);
					indi.add(indiNive);
				}

				cambios = true;
			}
		}

		return cambios;
	}

	/**
	 * Quotes and joins the items, for example [a, b] gives "'a','b'". A null list gives null, and
	 * an empty list also gives null, not an empty string.
	 */
	public String stringList2String (List lista){
		String resultado = null;
		if(lista!=null){
			if (lista.size() > 0)resultado = "";
			for (int i =0; i < lista.size(); i++){
				resultado+= "'" + (String)lista.get(i) + "'";
				if(i < lista.size()-1){
					resultado+= ",";
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Joins the items without quotes, for example [1, 2] gives "1,2"; null or empty input gives
	 * null.
	 */
	public String numericList2String (List lista){
		String resultado = null;
		if(lista!=null){
			if (lista.size() > 0)resultado = "";
			for (int i =0; i < lista.size(); i++){
				resultado+= (String)lista.get(i);
				if(i < lista.size()-1){
					resultado+= ",";
				}
			}
		}
		return resultado;
	}
	

	/**
	 * Captura la fecha de ultimo cierre estadistico
	 */
	public Fecha getFechaUltimoCierreEstadistico()
			throws Exception {
		
		DAOMensControl dc = new DAOMensControl();
		Fecha f = null; 
		try{
			// The date is that of the last message of type "E1"; it may be null.
			f = dc.fechaUltimoMensaje("E1");
		} catch (Exception e) {
			logger.error(" getFechaUltimoCierreEstadistico ",e);
			throw e;
		}
		return f;
	}
	
	/**
	 * Indica si la fecha de registro es anterior al ultimo cierre estadistico
	 * @param sFechaRegistro
	 * @return boolean
	 */
	public boolean isCierreEstadistico(String sFechaRegistro)throws DatosException {
		
		boolean retorno = false;
		try {
			Fecha fRegistro = new Fecha(sFechaRegistro);
			Fecha fCierre = getFechaUltimoCierreEstadistico();
			
			// Returns true only when a closing date exists and the registration date is before it.
			if(fCierre != null && fRegistro.comparaFechas( fCierre,true) < 0  ){
				retorno = true;
			}
			
		} catch (FechaException fe){
			logger.error(" isCierreEstadistico ",fe);
			throw new DatosException(fe.getMessage());
		}catch (Exception e) {
			logger.error(" isCierreEstadistico ",e);
			throw new DatosException(e.getMessage());
		}
		
		return retorno;
	}
	

	/**
	 * The true flag asks getConexion for the transactional connection; getConnection passes false.
	 */
	public Connection getConnectionTX(local.seguridad.InterfaceSesionUsuario isu) 
	        throws net.zenremex.clases.DatosException{
		return getConexion(true,isu);
	}
	
	public Connection getConnection(local.seguridad.InterfaceSesionUsuario isu)
	        throws net.zenremex.clases.DatosException{
		return getConexion(false,isu);
	}	
}
