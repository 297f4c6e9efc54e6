/*
 * Holds shared constants for offer handling: two boolean flags, audit and indicator field names,
 * short string codes, SICAS indicator keys and view names. Being interface fields, every member is
 * implicitly public, static and final, so callers read them as CtesOferta.NAME or by implementing
 * the interface.
 */
package net.zenremex.oferta.util;

public interface CtesOferta {

/**
 * Both flags are compile-time constants, so classes that test them have the value copied in when
 * they are compiled; changing one takes effect elsewhere only after those classes are recompiled.
 */
boolean cvcr2020 = true;

boolean cvcr2024 = true;

/**
 * The same compile-time inlining applies to every String constant below, so renaming a value here
 * also needs the classes that use it rebuilt.
 */
String FECHA_AUDITORIA = "AUD_FEC";
String USUARIO_AUDITORIA = "AUD_USR_ID";
String COMUNIDAD_AUDITORIA = "AUD_CMA_ORI";

String IND_ENVIADO_SEPE_FOR_REQ = "IND_ENV_SEPE_FORM";
String IND_ENVIADO_SEPE_OCUP_ALTE = "IND_ENV_SEPE_OCUP";
String FORMA_REQUERIMIENTO_SERV_OFRE = "CCAA_SRVO_FOR_REQ";
String IND_ENVIADO_SEPE_ESPE_FORM = "IND_ENV_SEPE_ESPE";
String NUMERO_SECUENCIAL_PERM_COND = "PRM_NUM_SEC";
String IND_ENVIADO_SEPE_PERM_COND = "IND_ENV_SEPE_PERM";

String IND_ENVIADO_SEPE_DIFU_ESTA = "IND_ENV_SEPE_DIFU";
String DIFUSION_AUTO_TIPO_CENT = "DIFU_AUTO_TIPO_CENT";
String DIFUSION_AUTO_ENTI_GEST = "DIFU_AUTO_ENTI_GEST";
String DIFUSION_AUTO_PROV = "DIFU_AUTO_PROV";
String DIFUSION_AUTO_SUPR = "DIFU_AUTO_SUPR";
String DIFUSION_AUTO_MUNI = "DIFU_AUTO_MUNI";
String DIFUSION_AUTO_GRUP_DATO = "DIFU_AUTO_GRUP_DATO";

String GEST_COMP_TIPO_CENT = "GEST_COMP_TIPO_CENT";
String GEST_COMP_ENTI_GEST = "GEST_COMP_ENTI_GEST";
String GEST_COMP_PROV = "GEST_COMP_PROV";
String GEST_COMP_SUPR = "GEST_COMP_SUPR";
String GEST_COMP_MUNI = "GEST_COMP_MUNI";
String GEST_COMP_ISLA = "GEST_COMP_ISLA";

String CRIT_ORDE_COLE = "CRIT_ORDE_COLE";
String CRIT_ORDE_COLE_PRIO = "CRIT_ORDE_COLE_PRIO";

/**
 * These codes, like the MED_DIF and SERVICIO groups, are text, not numbers, so a stored code is
 * matched as a string, e.g. "4".equals(code) for BAJA_AUTOMATICA.
 */
String BAJA_MANUAL = "1";
String CONCLUSION_MANUAL = "2";
String CONCLUSION_MANUAL_ERROR = "3";
String BAJA_AUTOMATICA = "4";
String CONCLUSION_AUTOMATICA = "5";
String CONCLUSION_AUTOMATICA_CADUCIDAD = "6";

String MED_DIF_RED_PRIVADA = "1";
String MED_DIF_INTERNET = "2";
String MED_DIF_CAJEROS = "3";
String MED_DIF_EURES_TRANSF = "4";
String MED_DIF_TELETEXTO = "5";
String MED_DIF_PRENSA = "6";

/**
 * Values repeat across groups, e.g. AUTOMATICO, BAJA_MANUAL and MED_DIF_RED_PRIVADA are all "1",
 * so a code only has meaning together with the field it came from.
 */
String AUTOMATICO = "1";
String MANUAL = "2";

String CONS_CRIT_DIFU = "1";
String INF_OFE_DIFU = "2";

/**
 * Keys are matched as exact text including the zero padding, e.g. "SICAS_05" and not "SICAS_5".
 */
String IND_MUNICIPIOS = "SICAS_01";
String IND_ITINERANCIAS = "SICAS_02";
String IND_OCUPACIONES_ALTERNATIVAS = "SICAS_03";
String IND_IDIOMAS = "SICAS_04";
String IND_FORMACIONES_REQUERIDAS = "SICAS_05";
String IND_DIRECCIONES_SELECCION = "SICAS_06";
String IND_SERVICIOS_OFRECIDOS = "SICAS_07";
String IND_VEHICULOS = "SICAS_08";
String IND_CONOCIMIENTOS_ESPECIFICOS = "SICAS_09";
String IND_ESPECIALIDADES_FORMATIVAS = "SICAS_10";
String IND_SERVICIOS_REQUERIDOS = "SICAS_11";
String IND_CAPACIDADES = "SICAS_12";
String IND_DISCAPACIDADES = "SICAS_13";
String IND_PERMISOS_CONDUCIR = "SICAS_14";
String IND_DIFUSIONES_ESTATALES = "SICAS_15";
String IND_CONOCIMIENTOS_INFORMATICOS = "SICAS_16";
String IND_FORMACIONES_REGLADAS = "SICAS_17";
String IND_CARNES = "SICAS_18";
String IND_CRITERIOS_ORDENACION = "SICAS_19";
String IND_CRITERIOS_SELECCION = "SICAS_20";
String IND_DIFUSIONES_AUTONOMICAS = "SICAS_21";
String IND_GESTIONES_COMPARTIDAS = "SICAS_22";
String IND_EURES = "SICAS_23";
String IND_PBA = "SICAS_24";
String IND_G1G2 = "SICAS_25";
String IND_SERVICIOS_INICIADOS = "SICAS_26";
String IND_SERVEIS_OFERTS_2 = "SICAS_27";
String IND_CERTIFICATS_PROFESSIONALITAT = "SICAS_28";
String IND_UNITATS_COMPETENCIA = "SICAS_29";
String IND_COLECTIVOS_PROTEGIDOS = "SICAS_28";

String SERVICIO_CAMBIO_SITUACION = "1";
String SERVICIO_MODIFICACION = "2";
String SERVICIO_ALTA_DUPLI = "3";
String SERVICIO_ALTA_SIN = "4";
String SERVICIO_DIFUSIO_ESTATAL = "5";
String SERVICIO_DIFUSIO_EURES = "6";

/**
 * The spaces and the tab used for alignment sit outside the literals and do not change the view
 * names.
 */
String VISTA_G1_G2_EURE          = "API_OFER_EURE_INT";
String VISTA_G1_NO_EURE          = "API_OFER_NO_EURE_INT";
String VISTA_G1                  = "API_OFER_G1_INT";
String VISTA_G1_G2_ENTI_GES      = "API_OFER_G1G2_ENTI_INT";
String VISTA_G1_EMPR             = "API_OFER_G1_EMPR_INT";
String VISTA_G1_EMPR_EMPL        = "API_OFER_EMPR_EMPL_INT";
String VISTA_EMPR_EMPL           = "API_EMPL_EMPR_INT";
String VISTA_DATOS_ADICIONALES_EEGG_OFERTA = "API_OFER_DATA_ADIC_ENTI_GEST";
String VISTA_DATOS_ADIC_EMPR_EMPL_OFERTA = "API_OFER_DATA_ADIC_EMPR_EMPL";
String VISTA_DIFU_AUTO	         = "API_OFER_DIFU_AUTO_INT";
String VISTA_G1_DIFU_AUTO        = "API_OFER_G1_DIFU_AUTO_INT";
String VISTA_G1_EMPR_EMPL_DIFU   = "API_OFER_DIFU_CRIT_INT";
String VISTA_TAULELL             = "API_OFER_TAUL_INT";

}
