#!/usr/bin/perl
# Usage: dedupe-attrs.pl RES_DIR...   (highest priority first; only the 2nd.. dirs are rewritten)
# aapt 1 refuses an <attr> that a higher-priority res dir already defined with enum/flag values
# ('Attribute "fontStyle" already defined with incompatible format'). Gradle's merger keeps one
# definition; this does the same: in lower-priority dirs, a repeated definition inside
# <declare-styleable> becomes a bare reference <attr name="x"/>, a repeated top-level one is dropped.
use strict; use warnings;
my %seen; my $first = 1;
for my $dir (@ARGV) {
  for my $f (sort glob("$dir/values*/*.xml")) {
    local $/; open(my $in, '<', $f) or die "$f: $!"; my $x = <$in>; close $in;
    my $orig = $x;
    my @defined;
    my $fix = sub {       # one <attr ...> element (self-closing or with body)
      my ($el, $inside) = @_;
      my ($name) = $el =~ /\bname="([^"]+)"/ or return $el;
      return $el if $name =~ /^android:/;
      my $defines = ($el =~ /\bformat="/ || $el !~ m{/>\s*\z});
      return $el unless $defines;
      if (!$first && $seen{$name}) { return $inside ? qq{<attr name="$name"/>} : ''; }
      push @defined, $name; return $el;
    };
    my $attr_re = qr{<attr\b[^>]*?/>|<attr\b[^>]*>.*?</attr>}s;
    $x =~ s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($o, $b, $c) = ($1, $2, $3); $b =~ s{($attr_re)}{$fix->($1, 1)}ge; "$o$b$c" }gse;
    # top level: everything outside declare-styleable blocks
    my @parts = split m{(<declare-styleable\b.*?</declare-styleable>)}s, $x;
    for (my $i = 0; $i < @parts; $i += 2) { $parts[$i] =~ s{($attr_re)}{$fix->($1, 0)}ge; }
    $x = join '', @parts;
    $seen{$_} = 1 for @defined;
    if ($x ne $orig) { open(my $out, '>', $f) or die; print $out $x; close $out; }
  }
  $first = 0;
}
