package net.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copy of a data object (maps, lists and the Info* beans): nothing of the copy is shared with
 * the original. It goes through serialization, so transient fields (the session of an Info*) come
 * back null.
 */
public class DeepClone
{
  public static Object clone(Object objeto)
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream salida = new ObjectOutputStream(bytes);
      salida.writeObject(objeto);
      // Closed before the bytes are taken, so everything written has been flushed into the array.
      salida.close();
      return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
    catch (IOException | ClassNotFoundException e)
    {
      // Anything in the graph that is not Serializable ends here, as an unchecked error naming the
      // top object's class.
      throw new IllegalArgumentException("No se puede copiar " + objeto.getClass().getName(), e);
    }
  }
}
