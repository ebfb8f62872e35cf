package com.talbevel.policyserver.smapi;

/**
 * Contract for pluggable Java authentication schemes, loaded by class name and shared across
 * calls.
 */
public interface SmAuthScheme {

    /**
     * Query the java class to check for user info + credentials requirements
     */
    public abstract SmAuthStatus query( String param,
			                            String user,
			                            SmAuthQueryCode qcode,
			                            SmAuthQueryResponse resp );

    /**
     * Initialize the java class
     */
    public abstract SmAuthStatus init( String param,
		                               String user );

    /**
     * Release the java class
     */
    public abstract SmAuthStatus release( String param,
		                                  String user );

    /**
     * Perform authentication
     */
    public abstract SmAuthenticationResult authenticate( String param,
				                                 String user,
				                                 int smcontext,
				                                 SmAuthenticationContext authcontext );

}
