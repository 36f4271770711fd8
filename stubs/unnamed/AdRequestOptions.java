// Stand-in for the ad library's request options: ads are not served here.
package unnamed;

public class AdRequestOptions {
}
