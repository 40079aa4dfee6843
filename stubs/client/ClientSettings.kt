// Stand-in: the settings a platform service client is built with (not served here).
package client

class ClientSettings
