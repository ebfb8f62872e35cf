/*
 * Tests the tunnel service entry point called through PolicyServer.call. A tunnel context handle
 * carries the parameter, whose first token names the service class, and the client IP. The
 * service's bytes are returned. A blank parameter or an exception gives null and writes a message
 * into the errors buffer.
 */
package com.talbevel.policyserver.smapi;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class TunnelServiceContextTest
{
  /**
   * Service that upper-cases the input and appends the client IP, so the output shows both the
   * input and the tunnel context reached it.
   */
  public static class Upper implements TunnelService
  {
    public byte[] tunnel(TunnelServiceContext context)
    {
      return (new String(context.getInputData()).toUpperCase() + " " + context.getTunnelContext().getClientIp()).getBytes();
    }
  }

  public static class Throwing implements TunnelService
  {
    public byte[] tunnel(TunnelServiceContext context) { throw new IllegalStateException("boom"); }
  }

  /**
   * Passes 0 and three handles, the input bytes, the buffer size and the errors buffer. It returns
   * the service's bytes or null.
   */
  private static Object tunnel(String parameter, byte[] input, long errors) throws Exception
  {
    long tunnelContext = PolicyServer.handle("parameter", parameter, "clientIp", "10.0.0.7");
    return PolicyServer.call(TunnelServiceContext.class, "tunnel", 0L, PolicyServer.handle(), PolicyServer.handle(), tunnelContext,
        input, Hosted.SIZE, errors);
  }

  @Test
  void tunnelAnswersTheServicesBytesForTheInput() throws Exception
  {
    long errors = Hosted.buffer();
    // Text after the class name is not passed into the output, and the class name alone works too.
    assertArrayEquals("ABC 10.0.0.7".getBytes(), (byte[]) tunnel(Upper.class.getName() + " x", "abc".getBytes(), errors));
    assertArrayEquals("DE 10.0.0.7".getBytes(), (byte[]) tunnel(Upper.class.getName(), "de".getBytes(), errors));
    // The errors buffer stays unset after successful calls.
    assertNull(Hosted.text(errors));
  }

  @Test
  void aBlankParameterOrAThrowPutsTheErrorInTheServersBuffer() throws Exception
  {
    long errors = Hosted.buffer();
    assertNull(tunnel(" ", new byte[0], errors));
    assertEquals("The tunnel service parameter is null or empty.", Hosted.text(errors));

    assertNull(tunnel(Throwing.class.getName(), new byte[0], errors));
    // The errors buffer gets the exception's class name and message.
    assertEquals("java.lang.IllegalStateException: boom", Hosted.text(errors));
  }
}
