// Stand-in for the ad library's settings: ads are not served here.
package unnamed;

public class AdSettings {
}
