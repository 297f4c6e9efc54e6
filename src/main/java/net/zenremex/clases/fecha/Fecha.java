package net.zenremex.clases.fecha;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date and time of the application. As text it is written "dd/MM/yyyy HH:mm:ss" (fechaAString)
 * or "dd/MM/yyyy" (getFechaCorta), and read back from either form or "dd/MM/yyyy HH:mm".
 */
public class Fecha implements java.io.Serializable
{
  private static final String FORMATO_LARGO = "dd/MM/yyyy HH:mm:ss";
  private static final String FORMATO_CORTO = "dd/MM/yyyy";
  /**
   * The three forms have lengths 19, 16 and 10, so the length check below leaves at most one form
   * for a text.
   */
  private static final String[] FORMATOS = {FORMATO_LARGO, "dd/MM/yyyy HH:mm", FORMATO_CORTO};

  /**
   * The calendar uses the default time zone, so text read in and written out stays in local time.
   */
  private final Calendar calendario = new GregorianCalendar();

  /** Now. */
  public Fecha()
  {
  }

  public Fecha(String texto) throws FechaException
  {
    if (texto == null)
      throw new FechaException("Fecha nula");
    String valor = texto.trim();
    for (String formato : FORMATOS)
    {
      // The text must have exactly the length of the form, so a day or month written with one
      // digit is rejected.
      if (valor.length() != formato.length())
        continue;
      // A new formatter each time, since SimpleDateFormat keeps state and cannot be shared between
      // threads.
      SimpleDateFormat sdf = new SimpleDateFormat(formato);
      // Strict parsing rejects an impossible day, such as the 31st of a 30-day month, instead of
      // rolling it into the next month.
      sdf.setLenient(false);
      try
      {
        calendario.setTime(sdf.parse(valor));
        return;
      }
      catch (ParseException e)
      {
        // the next form is tried
      }
    }
    // The message keeps the text as given, before trimming.
    throw new FechaException("Fecha incorrecta: " + texto);
  }

  public Fecha(Date fecha)
  {
    calendario.setTime(fecha);
  }

  /**
   * Negative, zero or positive as this date is before, equal to or after the other one, down to
   * the second.
   */
  public int comparaFechas(Fecha otra) throws FechaException
  {
    return comparaFechas(otra, true);
  }

  /**
   * Like comparaFechas(Fecha), comparing the time of day as well only when conHora is true.
   */
  public int comparaFechas(Fecha otra, boolean conHora)
  {
    // The digits run from year down to second, so for four-digit years the text order matches the
    // time order.
    String formato = conHora ? "yyyyMMddHHmmss" : "yyyyMMdd";
    return new SimpleDateFormat(formato).format(calendario.getTime())
        .compareTo(new SimpleDateFormat(formato).format(otra.calendario.getTime()));
  }

  /** The date as an SQL expression. */
  public String fecha2Query() throws FechaException
  {
    // The Oracle mask matches FORMATO_LARGO, so the text reads back as the same second.
    return "TO_DATE('" + fechaAString() + "','DD/MM/YYYY HH24:MI:SS')";
  }

  public Timestamp fecha2Timestamp()
  {
    // The copy is cleared, so this date keeps its milliseconds.
    Calendar c = (Calendar) calendario.clone();
    c.set(Calendar.MILLISECOND, 0);
    return new Timestamp(c.getTimeInMillis());
  }

  public String fechaAString() throws FechaException
  {
    return new SimpleDateFormat(FORMATO_LARGO).format(calendario.getTime());
  }

  public String getFechaCorta() throws FechaException
  {
    return new SimpleDateFormat(FORMATO_CORTO).format(calendario.getTime());
  }

  public int getAgno()
  {
    return calendario.get(Calendar.YEAR);
  }

  /** 1 to 12. */
  public int getMes()
  {
    // Calendar counts months from 0.
    return calendario.get(Calendar.MONTH) + 1;
  }

  public int getHora()
  {
    return calendario.get(Calendar.HOUR_OF_DAY);
  }

  public int getMinuto()
  {
    return calendario.get(Calendar.MINUTE);
  }

  public int getSegundo()
  {
    return calendario.get(Calendar.SECOND);
  }

  public void ponerHoraMinuto(int hora, int minuto)
  {
    ponerHoraMinutoSegundo(hora, minuto, 0);
  }

  public void ponerHoraMinutoSegundo(int hora, int minuto, int segundo)
  {
    // The calendar is lenient, so out-of-range values roll over; hour 25 becomes 01 of the next
    // day.
    calendario.set(Calendar.HOUR_OF_DAY, hora);
    calendario.set(Calendar.MINUTE, minuto);
    calendario.set(Calendar.SECOND, segundo);
    calendario.set(Calendar.MILLISECOND, 0);
  }

  public void sumaDias(int dias)
  {
    // Negative days go back in time; month and year boundaries are handled by Calendar.
    calendario.add(Calendar.DAY_OF_MONTH, dias);
  }

  public String toString()
  {
    return new SimpleDateFormat(FORMATO_LARGO).format(calendario.getTime());
  }
}
