// Stand-in: the client types of a platform service API (not served here); a builder subclass makes the
// client, and the listener bridge carries both callbacks.
package api

interface ApiClient

interface ClientCallbacks

interface ClientFailureListener
