/*
 * Holds one class-wide table that pairs database column names with the CAM_ keys used for offers,
 * for example OFE_SEC to CAM_OFE_IDE_OFE_BDA and EMA_NIF to CAM_EPR_IDE.
 */
package net.zenremex.oferta.local;

import java.util.HashMap;
import java.util.Map;

public class OfertaDifusionFeinaActiva extends Oferta
{
    /**
     * Filled once when the class loads and shared by every caller.
     */
    private static Map<String, String> bd2view = null;

    static
    {
        bd2view = new HashMap<String, String>();
        bd2view.put("CMA_COD",              "CAM_OFE_COD_AUT");
        bd2view.put("OFE_ANO",              "CAM_OFE_ANO_REG");
        bd2view.put("OFE_NUM_SEC",          "CAM_OFE_NUM_SEC");
        bd2view.put("OFE_SEC",              "CAM_OFE_IDE_OFE_BDA");
        bd2view.put("EMA_NIF",              "CAM_EPR_IDE");
        bd2view.put("EMA_RAZ_SOC",          "CAM_EPR_RAZ_SOC");
        bd2view.put("EPL_REG_COT",          "CAM_EPL_REG_COT");
        bd2view.put("EPL_PRO_COT",          "CAM_EPL_PRO_COT");
        bd2view.put("EPL_NUM_COT",          "CAM_EPL_NUM_SEC");
        bd2view.put("SIT_OFE_COD",          "CAM_OFE_COD_SIT_OFE");
        bd2view.put("OFE_FEC_SIT",          "CAM_OFE_FEC_SIT_OFE");
        bd2view.put("OFE_PUE_OFE",          "CAM_OFE_NUM_PUE_OFE");
        bd2view.put("ETG_COD",              "CAM_CCAA_OFE_ETG_GES_COD");
        bd2view.put("PAI_COD",              "CAM_OFE_PAI");
        bd2view.put("PRV_COD",              "CAM_OFE_PRO");
        bd2view.put("MUN_COD",              "CAM_OFE_MUN_UBI");
        bd2view.put("UAG_FEC_REG",          "CAM_OFE_FEC_REG");
        bd2view.put("COD_OCUPACIO",         "CAM_OFE_COD_OCU_PRI");
    }

    public OfertaDifusionFeinaActiva()
    {
        super();
    }

    /**
     * Returns the live map, not a copy, so changes made through it are seen by every other caller.
     */
    public static Map<String, String> getBd2view()
    {
        return OfertaDifusionFeinaActiva.bd2view;
    }

    /**
     * Replaces the table for the whole class; passing null makes later getBd2view calls return
     * null.
     */
    public static void setBd2view(Map<String, String> bd2view)
    {
        OfertaDifusionFeinaActiva.bd2view = bd2view;
    }
}
