// Stand-in for a Google Mobile Ads SDK internal (web view initialization result); no app path reaches it.
package C1;

public class t_2 {
}
