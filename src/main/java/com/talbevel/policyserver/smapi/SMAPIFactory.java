package com.talbevel.policyserver.smapi;

/**
 * This class is used to obtain SiteMinder interfaces. This class is required
 * for use by only those objects providing callbacks to SiteMinder.
 */
public class SMAPIFactory
{
    /**
     * Construct a SMAPIFactory from a pointer to an SM_API_GetInterface_t function
     * pointer and a pointer to an SM_API_Factory_t structure
     * @param lpGetInterface pointer to The SM_API_GetInterface_t function
     * pointer
     * @param lpFactory pointer to The SM_API_Factory_t structure
     */
    public SMAPIFactory(long lpGetInterface, long lpFactory) 
    {
        // Both pointers are stored as given. Zero is not rejected.
        m_lpGetInterface = lpGetInterface;
        m_lpFactory = lpFactory;
    }
    
    /**
     * gets an SiteMinder interface for the programming language/callback type 
     * that obtained the original factory by id
     * @param nInterfaceId the id of the interface requested
     * @return a pointer to the SmI<X> interface for the programming language/callback
     * type that requested the original factory
     */
    public long getSMInterface(int nInterfaceId) 
    {
        // Each call asks native code for a new interface pointer. Each result is to be released
        // with destroySMInterface.
        return getSMInterfacePointer(m_lpGetInterface, 
                                              m_lpFactory, nInterfaceId);
    }
    
    /**
     * destroys an interface obtained from getSMInterface
     * @param lpSmInterface pointer to the interface to destroy
     */
    public static void destroySMInterface(long lpSmInterface)
    {
        // This is static, so interfaces can be released without the factory that produced them.
        destroySMInterfacePointer(lpSmInterface);
    }
    
    // member variables
    private long     m_lpGetInterface = 0;
    private long     m_lpFactory = 0;

    /**
     * The pointers go to native code as raw longs, and nothing on the Java side checks them.
     */
    private static native long getSMInterfacePointer(long lpGetInterface, long lpFactory, int nInterfaceId);
    private static native void destroySMInterfacePointer(long lpSmInterface);
}
