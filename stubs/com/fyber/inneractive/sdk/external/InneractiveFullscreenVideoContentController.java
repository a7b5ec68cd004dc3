// Stand-in for the Fyber Marketplace SDK's video content controller: a full-screen unit plays video with it.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
