package com.talbevel.policyserver.smapi;

/**
 *
 * <code>TunnelService</code> interface.
 *
 *
 * <p>All code running in the tunnel container must implement this
 * interface.  This interface defines a single method, <code>tunnel</code>.
 * The input data is available via <code>TunnelServiceContext.getInputData</code>,
 * and error text can be set via <code>TunnelServiceContext.setErrorText</code>.</p>
 *
 */

public interface TunnelService
{

    /**
     * Processes the input data of the tunnel call.
     *
     *
     * @param tunnelServiceContext - Context of the tunnel call. 
     *
     * @return Returns the output bytes or <code>null</code>.
     * @throws java.lang.Exception on any processing error.
     */
    public byte[] tunnel(TunnelServiceContext tunnelServiceContext) throws java.lang.Exception;

}
