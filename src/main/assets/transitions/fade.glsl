// Cross-fade from the first picture to the second as progress goes from 0 to 1.
vec4 transition(vec2 uv) {
  return mix(getFromColor(uv), getToColor(uv), progress);
}
