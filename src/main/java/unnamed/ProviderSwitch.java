/*
 * Factory that builds an id5 when kind is 0 and an md5 otherwise, each from the string in
 * parent.b.u, a value from the gb provider and one from the kb provider; every call to d queries
 * both providers again.
 */
package unnamed;

public final class ProviderSwitch implements h27 {
	public final int kind;
	public final d94 kbProvider;
	public final wp5 gbProvider;
	public final q45 parent;

	public ProviderSwitch(q45 parent, wp5 gbProvider, d94 kbProvider, int kind) {
		this.kind = kind;
		this.parent = parent;
		this.gbProvider = gbProvider;
		this.kbProvider = kbProvider;
	}

	@Override
	public final Object d() {
		int i = this.kind;
		d94 kbProvider = this.kbProvider;
		wp5 gbProvider = this.gbProvider;
		q45 parent = this.parent;
		switch (i) {
			case 0:
				String str = (String) parent.b.u;
				Object d = gbProvider.d();
				Object obj = kbProvider.a();
				return new id5(str, (gb5) d, (kb5) obj);
			default:
				String str2 = (String) parent.b.u;
				Object d2 = gbProvider.d();
				Object obj2 = kbProvider.a();
				return new md5(str2, (gb5) d2, (kb5) obj2);
		}
	}
}
