// Stand-in: one listener that is both a client's callbacks and its failure listener.
package connection

import api.ClientCallbacks
import api.ClientFailureListener

interface ListenerBridge : ClientCallbacks, ClientFailureListener
