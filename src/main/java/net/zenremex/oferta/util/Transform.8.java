package net.zenremex.oferta.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import local.seguridad.InterfaceSesionUsuario;

import net.zenremex.clases.DatosException;
import net.zenremex.clases.fecha.Fecha;
import net.zenremex.clases.fecha.FechaException;
import net.obj.InfoDifusionAutonomica;
import net.obj.InfoDifusionAutonomicaETG;
import net.obj.InfoGestionCompartida;
import net.obj.InfoGestionCompartidaETG;
import net.obj.InfoGrupoDatoDifusion;
import net.obj.InfoOfe;

import org.apache.log4j.Logger;

/**
 * Converts the autonomous broadcast, shared management and offer tab data
 * between the form maps and the offer objects, checking access rights along the way.
 */
public class Transform {

    static Logger logger = Logger.getLogger(Transform.class.getName());
    private boolean evaluaAAV = true;

    /**
     * Builds the autonomous broadcast section from the form map and writes it into infoOfe under
     * AGR_OFE_DAT_DIF_AUT. A null or empty map still writes an empty list there, which replaces
     * any earlier value.
     */
    public InfoOfe getDifusionAutonomica( InterfaceSesionUsuario iiu, HashMap difusionAutonomica, InfoOfe infoOfe ) throws DatosException
	{
		ArrayList alDifuAuto = new ArrayList();
		InfoDifusionAutonomica infoDifu = null;

		if ( difusionAutonomica != null && difusionAutonomica.size() > 0 )
		{
			infoDifu = new InfoDifusionAutonomica();
			infoDifu.put("CAM_OFE_ID_DIF_AUT", difusionAutonomica.get("CAM_OFE_ID_DIF_AUT"));
			infoDifu.put("CAM_OFE_FEC_INI_DIF_AUT", difusionAutonomica.get("CAM_OFE_FEC_INI_DIF_AUT"));
			infoDifu.put("CAM_OFE_FEC_FIN_DIF_AUT", difusionAutonomica.get("CAM_OFE_FEC_FIN_DIF_AUT"));
			infoDifu.put("CAM_OFE_MED_DIF_AUT", difusionAutonomica.get("CAM_OFE_MED_DIF_AUT"));
			infoDifu.put("CAM_OFE_MED_CON", difusionAutonomica.get("CAM_OFE_MED_CON"));
			infoDifu.put("CAM_OFE_CAR_PRE", difusionAutonomica.get("CAM_OFE_CAR_PRE"));
			infoDifu.put("CAM_OFE_GEN_TEX_DIF_AUT", difusionAutonomica.get("CAM_OFE_GEN_TEX_DIF_AUT"));
			infoDifu.put("CAM_OFE_COD_PLA", difusionAutonomica.get("CAM_OFE_COD_PLA"));
			infoDifu.put("CAM_OFE_GRU_PLA", difusionAutonomica.get("CAM_OFE_GRU_PLA"));
			
			Object textoLibre=difusionAutonomica.get("CAM_OFE_TEX_LIB_DIF_AUT");
			// Free text that does not end in a newline gets one appended, so running this again
			// does not add a second one. Null or non-String values are stored unchanged.
			if(textoLibre!=null && textoLibre instanceof String && !((String)textoLibre).endsWith("\n"))
				infoDifu.put("CAM_OFE_TEX_LIB_DIF_AUT", (String)textoLibre + "\n");
			else
				infoDifu.put("CAM_OFE_TEX_LIB_DIF_AUT", textoLibre);

			infoDifu.put("CAM_OFE_OFE_REL_DIF_AUT", difusionAutonomica.get("CAM_OFE_OFE_REL_DIF_AUT"));
			infoDifu.put("CAM_ESTADO", difusionAutonomica.get("CAM_ESTADO"));
			
			//Añadir los agrupados: 
			infoDifu.put("AGR_OFE_DAT_TEX_DIF_AUT", this.getDifusionesAutonomicasGrupoDatos(iiu, difusionAutonomica));
			
			alDifuAuto.add(infoDifu);
		}
		// The access check runs on an object holding only this section. infoOfe is written only
		// after the check passes. On failure it gets the error code and nothing from this call.
		InfoOfe infoOfeAux = new InfoOfe(false);
		infoOfeAux.put("AGR_OFE_DAT_DIF_AUT",alDifuAuto);

		if(evaluaAAV)
				if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
				{
					infoOfe.addError("ERADM0291");
					throw new DatosException("ERADM0291");
				}
		infoOfe.putAll(infoOfeAux);
		return infoOfe;
	}
    
    /**
     * Returns the result of comparaFechas of fecha1 against fecha2 being zero or more. A date that
     * cannot be parsed is logged and rethrown as DatosException carrying the same message.
     */
    private boolean fechaValidaDifusion(String fecha1, String fecha2) throws DatosException
	{
		boolean resultado=true;
		Fecha fec1 = null;
		Fecha fec2 = null;
		try
		{
			fec1 = new Fecha(fecha1);
			fec2 = new Fecha(fecha2);
			resultado = (fec1.comparaFechas(fec2)>=0);
		}
		catch(FechaException fe)
		{
			logger.error("fechaValidaDifusion ",fe);
			throw new DatosException(fe.getMessage());
		}
		return resultado;
	}
    /**
     * Copies the rows under DIFU_AUTO_TIPO_CENT. It returns null, not an empty list, when the key
     * is absent or its list is empty. Each row is a shallow HashMap clone, so adding or removing
     * keys later does not change the form's row.
     */
    private ArrayList getDifusionesAutonomicasTipoCentros( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_TIPO_CENT");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Each row becomes an InfoDifusionAutonomicaETG cloned from one template, bound to the session
	 * and then filled from the row. The row map itself is not cloned. Returns null when there are
	 * no rows.
	 */
	private ArrayList getDifusionesAutonomicasEntidadesGestoras( InterfaceSesionUsuario iiu, HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_ENTI_GEST");
		InfoDifusionAutonomicaETG infoETG = null; 
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			InfoDifusionAutonomicaETG infoETGTemp = new InfoDifusionAutonomicaETG();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)alaux.get(i);
				infoETG = (InfoDifusionAutonomicaETG)infoETGTemp.clone();
				infoETG.setInterfaceTV(iiu);
				infoETG.putAll(hmaux);
				alres.add( infoETG );
			}
		}
		return alres;
	}

	/**
	 * Same copy rule as the centre types, for DIFU_AUTO_PROV.
	 */
	private ArrayList getDifusionesAutonomicasProvincias( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_PROV");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Same copy rule as the centre types, for DIFU_AUTO_SUPR.
	 */
	private ArrayList getDifusionesAutonomicasSupramunicipales( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_SUPR");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	/**
	 * Same copy rule as the centre types, for DIFU_AUTO_MUNI.
	 */
	private ArrayList getDifusionesAutonomicasMunicipios( HashMap difusionAutonomica )
	{
		ArrayList alres = null;
		ArrayList alaux = (ArrayList)difusionAutonomica.get("DIFU_AUTO_MUNI");
		if ( alaux != null && alaux.size() > 0 )
		{
			alres = new ArrayList();
			for ( int i = 0; i < alaux.size(); i++ )
			{
				HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
				alres.add( hmaux );
			}
		}
		return alres;
	}

	
	/**
	 * Groups the DIFU_AUTO_GRUP_DATO rows into one InfoGrupoDatoDifusion per run of consecutive
	 * rows that share CAM_OFE_CAM_DIF_AUT, so the rows must already be ordered by that id. Ids A,
	 * A, B give two groups: A with a list of two values and B with its single value. A later A row
	 * after B would start a third group. Returns null when the key is absent or its list is empty.
	 */
	private ArrayList getDifusionesAutonomicasGrupoDatos( InterfaceSesionUsuario iiu, HashMap difusionAutonomica )
	{

		ArrayList alResul = null;
		String camIdActual="";
		String literalActual="";
		String literalAntiguo="";
		String estadoActual="";
		String estadoAntiguo="";
		String camIdAntiguo="";
		ArrayList listaValores = null;
		HashMap hmaux = null;
		InfoGrupoDatoDifusion infoGrupo = null;

		ArrayList alResultado =(ArrayList)difusionAutonomica.get("DIFU_AUTO_GRUP_DATO");

		if ( alResultado != null && alResultado.size() > 0 )
		{
			alResul = new ArrayList();
			// objeto auxiliar para el VO (Id campo oferta) para agrupar las distintas opciones que pudiera tener y devolverlo en un arraylist
			InfoGrupoDatoDifusion infoGrupoTemp = new InfoGrupoDatoDifusion(iiu);
			ArrayList listaValoresTemp = new ArrayList();

			for ( int i = 0; i < alResultado.size(); i++ )
			{
				hmaux = (HashMap)alResultado.get(i);
				camIdActual=(String)hmaux.get("CAM_OFE_CAM_DIF_AUT");
				literalActual=(String)hmaux.get("CAM_OFE_LIT_DIF_AUT");
				estadoActual=(String)hmaux.get("CAM_ESTADO");

				// A change of id closes the open run. The literal and state of each group come
				// from the first row of its run, and later rows only add their value.
				if(!camIdActual.equals(camIdAntiguo))
				{
					// camIdAntiguo starts empty, meaning no run is open yet, so nothing is emitted
					// for the first row.
					if(!camIdAntiguo.equals(""))
					{
						infoGrupo = (InfoGrupoDatoDifusion)infoGrupoTemp.clone();
						infoGrupo.put("CAM_OFE_CAM_DIF_AUT", camIdAntiguo);
						infoGrupo.put("CAM_OFE_LIT_DIF_AUT", literalAntiguo);
						// A run with one value stores that value itself, and a longer run stores
						// the whole list. Readers of CAM_OFE_VAL_DIF_AUT must accept both shapes.
						if(listaValores.size()==1)
							infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores.get(0));
						else
							infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores);
						infoGrupo.put("CAM_ESTADO", estadoAntiguo);
						alResul.add(infoGrupo);
					}
					// Cloning the empty template gives each run its own list, so groups already
					// emitted keep their values.
					listaValores = (ArrayList)listaValoresTemp.clone();
					listaValores.add(hmaux.get("CAM_OFE_VAL_DIF_AUT"));
					camIdAntiguo=camIdActual;
					literalAntiguo=literalActual;
					estadoAntiguo=estadoActual;
				}
				else
					listaValores.add(hmaux.get("CAM_OFE_VAL_DIF_AUT"));				

			}
			// The loop only emits a run when the next id differs, so the last run is emitted here.
			if(!camIdAntiguo.equals(""))
			{
				infoGrupo = new InfoGrupoDatoDifusion(iiu);
				infoGrupo.put("CAM_OFE_CAM_DIF_AUT", camIdAntiguo);
				infoGrupo.put("CAM_OFE_LIT_DIF_AUT", literalAntiguo);
				if(listaValores.size()==1)
					infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores.get(0));
				else
					infoGrupo.put("CAM_OFE_VAL_DIF_AUT", listaValores);
				infoGrupo.put("CAM_ESTADO", estadoAntiguo);
				alResul.add(infoGrupo);
			}

			// depuración de los valores que estaban almacenados en el arrayList agrupados por el ID campo	
			if(logger.isDebugEnabled())
				for ( int i = 0; i < alResul.size(); i++ )
					logger.debug(" Los datos: "+ alResul.get(i));			
		}
		return alResul;
	}

	
    /**
     * Each entry of gestionesCompartidas becomes an InfoGestionCompartida cloned from one
     * template. Unlike the broadcast section, a null or empty list leaves infoOfe untouched rather
     * than writing an empty list.
     */
    public InfoOfe getGestionesCompartidas(InterfaceSesionUsuario iiu, ArrayList gestionesCompartidas, InfoOfe infoOfe) throws DatosException
	{
		ArrayList alGestComp = new ArrayList();
		InfoGestionCompartida infoGest = null;
		HashMap hmaux = null;
		if ( gestionesCompartidas != null && gestionesCompartidas.size() > 0 )
		{
			InfoGestionCompartida infoGestTemp = new InfoGestionCompartida();
			for ( int i = 0; i < gestionesCompartidas.size(); i++ )
			{
				hmaux = (HashMap)gestionesCompartidas.get(i);
				infoGest = (InfoGestionCompartida)infoGestTemp.clone();
				infoGest.put("CAM_OFE_ID_GES_COM", hmaux.get("CAM_OFE_ID_GES_COM"));
				infoGest.put("CAM_OFE_AMB_GES_COM", hmaux.get("CAM_OFE_AMB_GES_COM"));
				infoGest.put("CAM_OFE_CAR_PRE_GES_COM", hmaux.get("CAM_OFE_CAR_PRE_GES_COM"));
				infoGest.put("CAM_OFE_COM_CIT", hmaux.get("CAM_OFE_COM_CIT"));
				infoGest.put("CAM_OFE_INS_GES", hmaux.get("CAM_OFE_INS_GES"));
				infoGest.put("CAM_ESTADO", hmaux.get("CAM_ESTADO"));
				//Añadir los agrupados: 
				infoGest.put("AGR_OFE_TIP_CEN_GES_COM", this.getGestionesCompartidasTipoCentros(hmaux));
				infoGest.put("AGR_OFE_ENT_GES_GES_COM", this.getGestionesCompartidasEntidadesGestoras(iiu, hmaux));
				infoGest.put("AGR_OFE_PRO_GES_COM", this.getGestionesCompartidasProvincias(hmaux));
				infoGest.put("AGR_OFE_ISL_GES_COM", this.getGestionesCompartidasIslas(hmaux));
				infoGest.put("AGR_OFE_SPR_GES_COM", this.getGestionesCompartidasSupramunicipales(hmaux));
				infoGest.put("AGR_OFE_MUN_GES_COM", this.getGestionesCompartidasMunicipios(hmaux));
				alGestComp.add( infoGest );
			}
			// Same order as the broadcast section: check the access scope on the isolated section
			// first, and only then copy it into infoOfe.
			InfoOfe infoOfeAux = new InfoOfe(false);
			infoOfeAux.put("AGR_OFE_DAT_GES_COM",alGestComp);
			if(evaluaAAV)
					if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
					{
						infoOfe.addError("ERADM0291");
						throw new DatosException("ERADM0291");
					}
			infoOfe.putAll(infoOfeAux);
		}
		return infoOfe;
	}

		// TIPO CENTROS

		private ArrayList getGestionesCompartidasTipoCentros( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_TIPO_CENT");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// ENTIDADES GESTORAS

		private ArrayList getGestionesCompartidasEntidadesGestoras( InterfaceSesionUsuario iiu, HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_ENTI_GEST");
			InfoGestionCompartidaETG infoETG = null; 
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				InfoGestionCompartidaETG infoETGTemp = new InfoGestionCompartidaETG();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)alaux.get(i);
					infoETG = (InfoGestionCompartidaETG)infoETGTemp.clone();
					infoETG.setInterfaceTV(iiu);
					infoETG.putAll(hmaux);
					alres.add( infoETG );
				}
			}
			return alres;
		}

		// PROVINCIAS

		private ArrayList getGestionesCompartidasProvincias( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_PROV");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// ISLAS

		private ArrayList getGestionesCompartidasIslas( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_ISLA");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// SUPRAMUNICIPALES

		private ArrayList getGestionesCompartidasSupramunicipales( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_SUPR");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		// MUNICIPIOS

		private ArrayList getGestionesCompartidasMunicipios( HashMap gestionCompartida )
		{
			ArrayList alres = null;
			ArrayList alaux = (ArrayList)gestionCompartida.get("GEST_COMP_MUNI");
			if ( alaux != null && alaux.size() > 0 )
			{
				alres = new ArrayList();
				for ( int i = 0; i < alaux.size(); i++ )
				{
					HashMap hmaux = (HashMap)((HashMap)alaux.get(i)).clone();
					alres.add( hmaux );
				}
			}
			return alres;
		}

		
	    /**
		 * Obtiene los datos de la pestaña Datos del Oferente por separado de la información general de la
		 * oferta o demanda ya que se comparten campos.
		 * 
		 * @param IdentificacionDatosOferente - (InfoOfe) información de la pestaña Datos Oferente. 
		 * @param datos - (HashMap) datos obtenidos del formulario. 
		 * @param indi - (Set) Indicador de cambios.
		 * @return HashMap - datos con los datos de la Pestaña Datos Oferente
		 */
		public HashMap setDatosPestanaIdentificacionDatosOferente(InfoOfe IdentificacionDatosOferente, HashMap datos, Set indi)
		{
	        // Fills datos in place from the offerer tab fields and returns the same map.
	        UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	        utilDatos.asignarCampos(IdentificacionDatosOferente,datos,listaPestanaDatosOferente, indi);
	        return datos;
	    }

		//Recibe un infoOfe con los datos de la pestaña DatosOferente
		public InfoOfe getDatosPestanaIdentificacionDatosOferente(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException
		{
			// Only the listed keys are taken from datos. A key missing from datos is read as null,
			// and that null is what gets put.
			InfoOfe infoOfeAux = new InfoOfe(false);

				infoOfeAux.put("CAM_OFE_IND_PLA_FOM_EMP_AGR",datos.get("CAM_OFE_IND_PLA_FOM_EMP_AGR"));
				infoOfeAux.put("CAM_OFE_PLA_OFE",datos.get("CAM_OFE_PLA_OFE"));
				infoOfeAux.put("CAM_OFE_EMP_OCU_TIT",datos.get("CAM_OFE_EMP_OCU_TIT"));
		
				infoOfeAux.put("CAM_OFE_PER_CON",datos.get("CAM_OFE_PER_CON"));
				infoOfeAux.put("CAM_OFE_CAR_PER_CON",datos.get("CAM_OFE_CAR_PER_CON"));
				infoOfeAux.put("CAM_OFE_TEL_CON",datos.get("CAM_OFE_TEL_CON"));
				infoOfeAux.put("CAM_OFE_FAX_CON",datos.get("CAM_OFE_FAX_CON"));
				infoOfeAux.put("CAM_OFE_COR_ELE_CON",datos.get("CAM_OFE_COR_ELE_CON"));

				infoOfeAux.put("CAM_OFE_CAM_REF_COD",datos.get("CAM_OFE_CAM_REF_COD"));
				
				//Control AAV para escribir en InfoOfe
				if(evaluaAAV)
						if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
						{
							infoOfe.addError("ERADM0291");
							throw new DatosException("ERADM0291");
						}
				
				infoOfe.putAll(infoOfeAux);
			return infoOfe;
		}		

		
		
		
		// SELECCION
	   public HashMap setDatosPestanaSeleccion(InfoOfe infoOfeSeleccion, HashMap datos, Set indi) {
	        // Fills datos in place from the selection tab fields and returns the same map.
	        UtilidadesDatos utilDatos = UtilidadesDatos.getInstancia();
	        utilDatos.asignarCampos(infoOfeSeleccion,datos,listaPestanaSeleccion, indi);
	        return datos;
	    }
		/**
		 * Obtiene los datos de la pestaña Selección del formulario. En ellos vienen incluidos los datos del envío
		 * de preselección de candidatos, entidad seleccionadora y persona seleccionadora.
		 *
		 * @param iiu
		 * @param datos
		 * @param infoOfe
		 * @return infoOfe
		 */
		public InfoOfe getDatosPestanaSeleccion(InterfaceSesionUsuario iiu, HashMap datos, InfoOfe infoOfe) throws DatosException{
			// Takes the preselection dispatch fields, the selecting entity and the selecting
			// person from datos. Missing keys are read as null.
			InfoOfe infoOfeAux = new InfoOfe(false);
			
			infoOfeAux.put("CAM_OFE_TIP_ENV_PRE_CAN",datos.get("CAM_OFE_TIP_ENV_PRE_CAN"));
			infoOfeAux.put("CAM_OFE_ENV_CV_BLO",datos.get("CAM_OFE_ENV_CV_BLO"));
			infoOfeAux.put("CAM_OFE_FOR_ENV_PRE_CAN",datos.get("CAM_OFE_FOR_ENV_PRE_CAN"));
			infoOfeAux.put("CAM_OFE_APO_CV_PRE_CAN",datos.get("CAM_OFE_APO_CV_PRE_CAN"));
			infoOfeAux.put("CAM_OFE_CIT_PRE_PRE_CAN",datos.get("CAM_OFE_CIT_PRE_PRE_CAN"));
		
			infoOfeAux.put("CAM_OFE_ENT_SEL",datos.get("CAM_OFE_ENT_SEL"));
			infoOfeAux.put("CAM_OFE_CIF_NIF_EMP_SEL",datos.get("CAM_OFE_CIF_NIF_EMP_SEL"));
			infoOfeAux.put("CAM_OFE_RAZ_SOC_EMP_SEL",datos.get("CAM_OFE_RAZ_SOC_EMP_SEL"));
			infoOfeAux.put("CAM_OFE_CNA_EMP_SEL",datos.get("CAM_OFE_CNA_EMP_SEL"));

			infoOfeAux.put("CAM_OFE_PER_SEL",datos.get("CAM_OFE_PER_SEL"));
			infoOfeAux.put("CAM_OFE_NIF_PER_SEL",datos.get("CAM_OFE_NIF_PER_SEL"));
			infoOfeAux.put("CAM_OFE_CAR_PER_SEL",datos.get("CAM_OFE_CAR_PER_SEL"));

			infoOfeAux.put("CAM_OFE_TEL_SEL",datos.get("CAM_OFE_TEL_SEL"));
			infoOfeAux.put("CAM_OFE_FAX_SEL",datos.get("CAM_OFE_FAX_SEL"));
			infoOfeAux.put("CAM_OFE_COR_ELE_SEL",datos.get("CAM_OFE_COR_ELE_SEL"));
			infoOfeAux.put("CAM_OFE_HOR_SEL",datos.get("CAM_OFE_HOR_SEL"));
			infoOfeAux.put("CAM_OFE_NOM_PRO_SEL_EUR",datos.get("CAM_OFE_NOM_PRO_SEL_EUR"));
			
			
			//Control AAV para escribir en InfoOfe
			if(evaluaAAV)
					if(!iiu.cumpleAmbitoAccesoValores(infoOfeAux))
					{
						infoOfe.addError("ERADM0291");
						throw new DatosException("ERADM0291");
					}
			
			infoOfe.putAll(infoOfeAux);
			
			return infoOfe;
		}

	}
